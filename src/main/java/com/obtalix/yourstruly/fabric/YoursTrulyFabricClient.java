/*
 * Plugs the client-only pieces into the shared code and into Fabric's client hooks. YoursTruly
 * receives the screen factory and a packet sender, the written letter item gets a model predicate
 * and a built-in renderer, and the hung letter entity gets its renderer. Cached letter textures
 * are dropped on disconnect so the next world starts without them.
 */
package com.obtalix.yourstruly.fabric;

import com.obtalix.yourstruly.YoursTruly;
import com.obtalix.yourstruly.YoursTrulyEntities;
import com.obtalix.yourstruly.YoursTrulyItems;
import com.obtalix.yourstruly.client.ClientLetterScreens;
import com.obtalix.yourstruly.client.HungLetterRenderer;
import com.obtalix.yourstruly.client.LetterTextures;
import com.obtalix.yourstruly.client.SignedLetterItemRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.object.builder.v1.client.model.FabricModelPredicateProviderRegistry;

/**
 * Fabric client entry point: wires in the letter screens, the packet sender, the written letter's item
 * renderer and the hung letter's entity renderer.
 */
public final class YoursTrulyFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        YoursTruly.setScreens(new ClientLetterScreens());
        // Packets that the shared code hands to YoursTruly's server sender go out through Fabric's
        // client networking.
        YoursTruly.setServerSender(ClientPlayNetworking::send);

        // The predicate's value depends on the stack alone; the level, holding entity and seed it
        // is given are ignored.
        FabricModelPredicateProviderRegistry.register(YoursTrulyItems.WRITTEN_LETTER,
            SignedLetterItemRenderer.WRITTEN_PROPERTY,
            (stack, level, entity, seed) -> SignedLetterItemRenderer.writtenProperty(stack));
        BuiltinItemRendererRegistry.INSTANCE.register(YoursTrulyItems.WRITTEN_LETTER, SignedLetterItemRenderer::render);

        EntityRendererRegistry.register(YoursTrulyEntities.HUNG_LETTER, HungLetterRenderer::new);

        // Forget the cached letter textures when leaving a world.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> LetterTextures.clear());
    }
}
