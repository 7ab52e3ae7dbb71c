/*
 * Registers the mod's shared content when Fabric starts it: each entry from YoursTrulyComponents,
 * YoursTrulyItems and YoursTrulyEntities goes into its matching built-in registry under its own
 * id. The client-to-server letter payload is declared with its codec and given a receiver, and the
 * letter-and-quill item is appended to a creative tab. All of this happens once, inside
 * onInitialize.
 */
package com.obtalix.yourstruly.fabric;

import com.obtalix.yourstruly.YoursTrulyComponents;
import com.obtalix.yourstruly.YoursTrulyEntities;
import com.obtalix.yourstruly.YoursTrulyItems;
import com.obtalix.yourstruly.net.WriteLetterPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1761;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Fabric entry point: registers the mod's components, items and entities, the letter upload packet and
 * the creative tab entry.
 */
public final class YoursTrulyFabric implements ModInitializer {
    /**
     * Key for the creative tab with id tools_and_utilities, used at the end of onInitialize to add
     * the letter-and-quill item.
     */
    private static final class_5321<class_1761> TOOLS_AND_UTILITIES =
        class_5321.method_29179(class_7924.field_44688, class_2960.method_60656("tools_and_utilities"));

    @Override
    public void onInitialize() {
        YoursTrulyComponents.forEach((id, component) -> class_2378.method_10230(class_7923.field_49658, id, component));
        YoursTrulyItems.forEach((id, item) -> class_2378.method_10230(class_7923.field_41178, id, item));
        YoursTrulyEntities.forEach((id, type) -> class_2378.method_10230(class_7923.field_41177, id, type));

        // The payload type is declared with its codec before a receiver is attached for that same
        // type.
        PayloadTypeRegistry.playC2S().register(WriteLetterPayload.TYPE, WriteLetterPayload.STREAM_CODEC);
        // Handle the payload on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(WriteLetterPayload.TYPE, (payload, context) ->
            context.server().execute(() -> WriteLetterPayload.handle(context.player(), payload)));

        ItemGroupEvents.modifyEntriesEvent(TOOLS_AND_UTILITIES)
            .register(entries -> entries.method_45421(YoursTrulyItems.LETTER_AND_QUILL));
    }
}
