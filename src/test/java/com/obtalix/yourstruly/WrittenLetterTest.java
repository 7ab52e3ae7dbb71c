/*
 * Checks written letters through the Host harness: reading one in hand or on a wall, its tooltip,
 * hanging it by sneaking on a block face, a hung letter's save, client copy, pick, break and
 * anchor clamping, and WallSheet's geometry. The hang helper sneaks and uses a signed letter on
 * WALL, and hung reads server entities in list order.
 */
package com.obtalix.yourstruly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtalix.yourstruly.client.LetterTextures;
import com.obtalix.yourstruly.client.ViewLetterScreen;
import com.obtalix.yourstruly.entity.HungLetter;
import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;
import com.obtalix.yourstruly.letter.WallSheet;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Jobs 7 to 10: reading a written letter, its tooltip, hanging it, and the hung letter's life. */
class WrittenLetterTest {
    /**
     * The last tooltip line of every written letter, with or without letter content.
     */
    private static final String HANG = "Sneak and use on the side of a block to hang it";
    private static final class_2338 WALL = new class_2338(0, 64, 0);
    /**
     * Centre of WALL's north face, which lies at z 0.
     */
    private static final class_243 MIDDLE_OF_NORTH_FACE = new class_243(0.5, 64.5, 0);

    private final Host host = new Host("Alex");
    /**
     * Portrait letter by Alex, compared with whatever is hung, saved, copied or dropped.
     */
    private final LetterContent signed = Letters.painted(LetterAspect.PORTRAIT, "Alex", 7);

    /** The sneaking player uses a fresh written letter on a face of the wall block. */
    private class_1269 hang(class_2350 side, class_243 hit) {
        host.player.method_6122(class_1268.field_5808, Letters.stack(YoursTrulyItems.WRITTEN_LETTER, signed));
        host.player.sneaking = true;
        return host.useOn(WALL, side, hit);
    }

    private HungLetter hung(int index) {
        return (HungLetter) host.server.entities.get(index);
    }

    @Test
    void usingAWrittenLetterOrAHungOneOpensTheViewer() {
        host.player.method_6122(class_1268.field_5808, Letters.stack(YoursTrulyItems.WRITTEN_LETTER, signed));
        host.use(host.client);
        // The viewer's first drawn texture must be the letter's front.
        assertInstanceOf(ViewLetterScreen.class, Host.screen());
        class_332 drawn = Host.draw();
        assertEquals(LetterTextures.front(signed), drawn.textures.get(0).texture());
        assertTrue(drawn.texts.contains("Signed by Alex"));

        LetterContent unsigned = signed.withAuthor("");
        // Built straight into the client world at anchors 0, 0; interacting must open the same
        // viewer, this time without a signature line.
        HungLetter onWall = new HungLetter(host.client, WALL, class_2350.NORTH, Letters.stack(YoursTrulyItems.WRITTEN_LETTER, unsigned), 0, 0);
        assertEquals(class_1269.field_5812, onWall.method_5688(host.player, class_1268.field_5808));
        drawn = Host.draw();
        assertEquals(LetterTextures.front(unsigned), drawn.textures.get(0).texture());
        assertFalse(drawn.texts.stream().anyMatch(text -> text.startsWith("Signed")));
    }

    @Test
    void theTooltipNamesTheAuthorAndHowToHang() {
        assertEquals(List.of("by Alex", HANG), Host.tooltip(Letters.stack(YoursTrulyItems.WRITTEN_LETTER, signed)));
        // Without a letter component there is no author line.
        assertEquals(List.of(HANG), Host.tooltip(new class_1799(YoursTrulyItems.WRITTEN_LETTER)));
    }

    @Test
    void sneakingOnTheSideOfABlockHangsTheLetterCentredOnTheClick() {
        host.server.blocks.put(WALL, class_2680.STONE);
        assertEquals(class_1269.field_5812, hang(class_2350.NORTH, MIDDLE_OF_NORTH_FACE));
        assertEquals(class_2350.NORTH, hung(0).method_5735());
        assertEquals(new class_2338(0, 64, -1), hung(0).method_59940());
        // A centred click is 8 sixteenths along and down: less half the width 4 gives 6, and less
        // half the height 6 gives 5.
        assertEquals(List.of(6, 5), List.of(hung(0).anchorX(), hung(0).anchorY()));
        // Anchor 6 from the reader's left, the east edge at x 1, gives x 0.375 to 0.625; anchor 5
        // from the top gives y 64.6875 down to 64.3125; the back lies on z 0.
        assertEquals(new class_238(0.375, 64.3125, -0.0625, 0.625, 64.6875, 0), hung(0).method_5829());
        assertEquals(signed, hung(0).getLetter().method_57824(YoursTrulyComponents.LETTER));
        assertTrue(host.held().method_7960());
    }

    @Test
    void hangingIsRefusedUnlessSneakingOnASupportedFreeSide() {
        host.player.method_6122(class_1268.field_5808, Letters.stack(YoursTrulyItems.WRITTEN_LETTER, signed));
        // Not sneaking and the top face both give PASS; a north face with no block at WALL gives
        // CONSUME and spawns nothing.
        assertEquals(class_1269.field_5811, host.useOn(WALL, class_2350.NORTH, MIDDLE_OF_NORTH_FACE));
        assertEquals(class_1269.field_5811, hang(class_2350.UP, new class_243(0.5, 65, 0.5)));
        assertEquals(class_1269.field_21466, hang(class_2350.NORTH, MIDDLE_OF_NORTH_FACE));
        assertTrue(host.server.entities.isEmpty());

        host.server.blocks.put(WALL, class_2680.STONE);
        hang(class_2350.NORTH, MIDDLE_OF_NORTH_FACE);
        // A click near the first sheet would overlap it, so CONSUME again and the letter stays in
        // hand.
        assertEquals(class_1269.field_21466, hang(class_2350.NORTH, new class_243(0.55, 64.4, 0)));
        assertEquals(1, host.server.entities.size());
        assertEquals(1, host.held().method_7947());
    }

    @Test
    void sheetsHangOnRedstoneGatesAndBesideSheetsTheyOnlyTouch() {
        host.server.blocks.put(WALL, class_2680.REPEATER);
        // x 0.875 is 2 sixteenths from the east edge, and less 2 gives anchor 0 (x 0.75 to 1); x
        // 0.625 gives anchor 4 (x 0.5 to 0.75), so the sheets share only the edge x 0.75.
        assertEquals(class_1269.field_5812, hang(class_2350.NORTH, new class_243(0.875, 64.5, 0)));
        assertEquals(class_1269.field_5812, hang(class_2350.NORTH, new class_243(0.625, 64.5, 0)));
        assertEquals(List.of(0, 4), List.of(hung(0).anchorX(), hung(1).anchorX()));
    }

    @Test
    void aHungLetterIsTheSameAfterSaveAndLoadAndOnTheClient() {
        host.server.blocks.put(WALL, class_2680.STONE);
        hang(class_2350.EAST, new class_243(1, 64.2, 0.3));
        HungLetter original = hung(0);
        // One copy from saveAndLoad and one from sendToClient must both match the original.
        for (HungLetter copy : List.of((HungLetter) Host.saveAndLoad(original), (HungLetter) host.sendToClient(original))) {
            assertEquals(class_2350.EAST, copy.method_5735());
            assertEquals(original.method_59940(), copy.method_59940());
            assertEquals(List.of(original.anchorX(), original.anchorY()), List.of(copy.anchorX(), copy.anchorY()));
            assertEquals(original.method_5829(), copy.method_5829());
            assertEquals(signed, copy.getLetter().method_57824(YoursTrulyComponents.LETTER));
        }
    }

    @Test
    void breakingDropsTheLetterAndPickingGivesACopy() {
        host.server.blocks.put(WALL, class_2680.STONE);
        hang(class_2350.NORTH, MIDDLE_OF_NORTH_FACE);
        HungLetter onWall = hung(0);
        // Picking gives a separate stack with the same letter.
        class_1799 picked = onWall.method_31480();
        assertNotSame(onWall.getLetter(), picked);
        assertEquals(signed, picked.method_57824(YoursTrulyComponents.LETTER));

        onWall.breakBy(host.player);
        assertEquals(signed, host.server.drops.get(0).method_57824(YoursTrulyComponents.LETTER));
        assertTrue(onWall.getLetter().method_7960());
        assertTrue(host.server.entities.isEmpty());
    }

    @Test
    void wallSheetsMeasureFromTheReadersLeftAndTop() {
        // Facing north, the reader looks south, so their right is west; facing east, it is north.
        assertEquals(class_2350.WEST, WallSheet.readerRight(class_2350.NORTH));
        assertEquals(class_2350.NORTH, WallSheet.readerRight(class_2350.EAST));
        // Fractions run toward the direction given: toward west from x 1 gives 1 less 0.25; toward
        // south from z 0 gives z itself.
        assertEquals(0.75, WallSheet.fractionAlong(new class_243(0.25, 0, 0.9), class_2350.WEST));
        assertEquals(0.9, WallSheet.fractionAlong(new class_243(0.25, 0, 0.9), class_2350.SOUTH));
        assertEquals(0.25, WallSheet.fractionDown(new class_243(0, 0.75, 0)));
        // A centre 12 sixteenths in, less half of 6, gives 9.
        assertEquals(9, WallSheet.anchorFor(0.75, 6));
        // Anchors stay from 0 to 16 less the size: 12 for size 4.
        assertEquals(List.of(0, 12), List.of(WallSheet.clampAnchor(-3, 4), WallSheet.clampAnchor(14, 4)));
        // On an east face the sheet spans Z, its back on the face, anchor 0 at the reader's top left.
        assertEquals(new class_238(1, 64.75, 0.625, 1.0625, 65, 1),
                WallSheet.box(new class_2338(1, 64, 0), class_2350.EAST, LetterAspect.LANDSCAPE, 0, 0));
    }

    @Test
    void anchorsAreClampedToTheFaceAlsoWhenLoaded() {
        // 14 and -3 clamp to 12 and 0 for the portrait's width 4.
        HungLetter onWall = new HungLetter(host.server, WALL, class_2350.NORTH, Letters.stack(YoursTrulyItems.WRITTEN_LETTER, signed), 14, -3);
        assertEquals(List.of(12, 0), List.of(onWall.anchorX(), onWall.anchorY()));
        class_2487 saved = new class_2487();
        onWall.method_5652(saved);
        // Edited saved values are clamped on load too: 15 to 12, and 11 to 10, which is 16 less
        // the height 6.
        saved.method_10567("anchor_x", (byte) 15);
        saved.method_10567("anchor_y", (byte) 11);
        HungLetter loaded = (HungLetter) YoursTrulyEntities.HUNG_LETTER.create(host.server);
        loaded.method_5749(saved);
        assertEquals(List.of(12, 10), List.of(loaded.anchorX(), loaded.anchorY()));
    }
}
