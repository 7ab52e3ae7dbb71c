/*
 * Checks what booting the mod leaves in place on a Host. The checks cover registry entries for the
 * letter component, both items and the hung-letter entity, the tools-tab entry, the client screens
 * hook, the model predicate, the item and entity renderers, a disconnect listener, and
 * translations for each listed key. Both sending paths, ClientPlayNetworking.send and
 * YoursTruly.sendToServer, are driven end to end with a WriteLetterPayload. Reading the letter
 * component back off the held stack proves the server-side handler ran.
 */
package com.obtalix.yourstruly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.obtalix.yourstruly.client.ClientLetterScreens;
import com.obtalix.yourstruly.client.HungLetterRenderer;
import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;
import com.obtalix.yourstruly.net.WriteLetterPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.object.builder.v1.client.model.FabricModelPredicateProviderRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_5617;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Jobs 1 and 2: what the main and client entrypoints register when the host boots the mod. */
class BootTest {
    private final Host host = new Host("Alex");
    /**
     * A square sheet with cell 3 painted blue and no author, so the value the handler stores can
     * be compared for equality afterwards.
     */
    private final LetterContent drawing = Letters.painted(LetterAspect.SQUARE, "", 3);

    @Test
    void loadingTheModRegistersItsContentPayloadAndTabEntry() {
        assertSame(YoursTrulyComponents.LETTER, class_7923.field_49658.get(Host.id("letter")));
        assertSame(YoursTrulyItems.LETTER_AND_QUILL, class_7923.field_41178.get(Host.id("letter_and_quill")));
        assertSame(YoursTrulyItems.WRITTEN_LETTER, class_7923.field_41178.get(Host.id("written_letter")));
        assertSame(YoursTrulyEntities.HUNG_LETTER, class_7923.field_41177.get(Host.id("hung_letter")));
        assertEquals(List.of(YoursTrulyItems.LETTER_AND_QUILL), Host.toolsTab());

        // Bytes sent by a client are decoded with the registered codec and handled by the receiver.
        host.player.method_6122(class_1268.field_5808, new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        // Flags true, false mean main hand and unsigned, as WritingTest shows, so the drawing
        // lands on the held letter and quill instead of becoming a written letter.
        ClientPlayNetworking.send(new WriteLetterPayload(true, false, drawing));
        assertEquals(drawing, host.held().method_57824(YoursTrulyComponents.LETTER));
    }

    @Test
    void loadingTheClientSetsItsSeamsAndRegistersItsRenderers() {
        // The client entrypoint replaces the screens hook with the client implementation, which
        // LetterAndQuillItem calls when used on the client.
        assertInstanceOf(ClientLetterScreens.class, YoursTruly.screens());
        host.player.method_6122(class_1268.field_5808, new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        // The same round trip through the mod's own send hook, which the client entrypoint must
        // route to the server handler.
        YoursTruly.sendToServer(new WriteLetterPayload(true, false, drawing));
        assertEquals(drawing, host.held().method_57824(YoursTrulyComponents.LETTER));

        // The written predicate is what RenderingTest later calls to tell a stack with content
        // from a bare one.
        assertNotNull(FabricModelPredicateProviderRegistry.get(YoursTrulyItems.WRITTEN_LETTER, Host.id("written")));
        assertNotNull(BuiltinItemRendererRegistry.INSTANCE.get(YoursTrulyItems.WRITTEN_LETTER));
        assertInstanceOf(HungLetterRenderer.class,
                EntityRendererRegistry.get(YoursTrulyEntities.HUNG_LETTER).create(new class_5617.class_5618()));
        // RenderingTest relies on this listener when Host.disconnect() must drop cached letter
        // textures.
        assertFalse(ClientPlayConnectionEvents.DISCONNECT.listeners().isEmpty());
    }

    @Test
    void everyNameTheModShowsHasItsWords() {
        for (String key : List.of("item.yourstruly.letter_and_quill", "item.yourstruly.written_letter",
                "entity.yourstruly.hung_letter", "screen.yourstruly.edit", "screen.yourstruly.view",
                "gui.yourstruly.undo", "gui.yourstruly.clear", "gui.yourstruly.sign", "gui.yourstruly.hint")) {
            // If no language entry exists, the translatable text's string is the key itself, so
            // each key must resolve to other words; the key is the failure message.
            assertFalse(class_2561.method_43471(key).getString().equals(key), key);
        }
    }
}
