/*
 * Drives the letter editor the way a player would, through Host. Using a held stack opens
 * EditLetterScreen, Host.stroke and Host.press send pointer input and button presses, and
 * Host.draw records what the screen drew. Tests find the sheet texture and the palette swatches in
 * that record by colour and size. They then read pixels back from the drawn sheet texture or from
 * the held stack's letter component. The last four tests call WriteLetterPayload.handle and its
 * stream codec directly to check signing, stack counts, refused payloads and round trips.
 */
package com.obtalix.yourstruly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtalix.yourstruly.client.EditLetterScreen;
import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;
import com.obtalix.yourstruly.net.WriteLetterPayload;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7225;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Jobs 3 to 6 and 13: opening the editor, drawing, keeping a draft, signing, and the letter's data. */
class WritingTest {
    /**
     * The colour a stroke paints before any swatch is chosen, as the undo test reads back.
     */
    private static final int INK = 0xFF101018;
    /**
     * Colour of the 12-wide swatches used as tool and format buttons; tests tell them apart by
     * their order among same-coloured swatches.
     */
    private static final int DARK_SWATCH = 0xFF303030;

    private final Host host = new Host("Alex");
    private class_332 drawn;
    /**
     * The sheet is the first texture drawn, and its on-screen size gives the scale between screen
     * and canvas.
     */
    private class_332.Texture sheet;

    /** The player holds the stack and uses it on the client. */
    private void open(class_1799 stack) {
        host.player.method_6122(class_1268.field_5808, stack);
        host.use(host.client);
        look();
    }

    private void look() {
        drawn = Host.draw();
        sheet = drawn.textures.get(0);
    }

    private int canvasWidth() {
        // A sheet wider than it is tall is landscape with 192 canvas columns; otherwise it is
        // portrait with 128.
        return sheet.width() > sheet.height() ? 192 : 128;
    }

    /** Screen point of a canvas cell, as the editor maps it back. */
    private double[] at(int x, int y) {
        // Screen pixels per canvas cell; a sheet drawn 150 wide for 192 columns gives 0.78125, so
        // cell 96 lands 75 pixels in.
        double scale = sheet.width() / (double) canvasWidth();
        return new double[] {sheet.x() + x * scale, sheet.y() + y * scale};
    }

    private void dot(int button, int x, int y) {
        Host.stroke(button, at(x, y));
    }

    private int pixel(int x, int y) {
        // Draws again on each read so the pixel reflects the latest edit, not the frame captured
        // by look().
        return Letters.pixel(Host.draw().textures.get(0).texture(), x, y);
    }

    private void click(class_332.Fill swatch) {
        // Presses 6 pixels in from the swatch's top-left corner, the middle of its 12-pixel
        // square.
        Host.stroke(0, swatch.x1() + 6, swatch.y1() + 6);
    }

    private class_332.Fill swatch(int color, int index) {
        // Filters to 12-wide fills of the colour, then picks one by its position in draw order.
        return drawn.fills.stream().filter(fill -> fill.color() == color && fill.x2() - fill.x1() == 12).toList().get(index);
    }

    @Test
    void usingALetterAndQuillOpensTheEditorOnItsDraft() {
        open(new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        assertInstanceOf(EditLetterScreen.class, Host.screen());
        // The buttons read Undo, Clear and Sign in that order, and a blank letter and quill shows
        // plain paper.
        assertEquals(List.of("Undo", "Clear", "Sign"), Host.screen().children().stream().map(b -> b.message().getString()).toList());
        assertEquals(Letters.PAPER, pixel(40, 40));

        // Cell 40 * 192 + 40 is canvas point 40,40 on a landscape sheet, so reopening on this
        // drawing shows a wide sheet with that point blue.
        open(Letters.stack(YoursTrulyItems.LETTER_AND_QUILL, Letters.painted(LetterAspect.LANDSCAPE, "", 40 * 192 + 40)));
        assertTrue(sheet.width() > sheet.height());
        assertEquals(Letters.BLUE, pixel(40, 40));
    }

    @Test
    void strokesAreDrawnInTheChosenInkAndNib() {
        open(new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        // After choosing blue and the dark swatch at index 3, a stroke from 20,50 to 60,50 covers
        // rows 46 to 54 but not 55, nine rows around y 50.
        click(swatch(Letters.BLUE, 0));
        click(swatch(DARK_SWATCH, 3));
        Host.stroke(0, at(20, 50)[0], at(20, 50)[1], at(60, 50)[0], at(60, 50)[1]);
        assertEquals(Letters.BLUE, pixel(40, 46));
        assertEquals(Letters.BLUE, pixel(40, 54));
        assertEquals(Letters.PAPER, pixel(40, 55));
    }

    @Test
    void theEraserThePickerAndTheBucketWork() {
        open(new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        // Button 1 erases, so a dot followed by an erase at 30,30 leaves paper.
        dot(0, 30, 30);
        dot(1, 30, 30);
        assertEquals(Letters.PAPER, pixel(30, 30));

        click(swatch(Letters.BLUE, 0));
        dot(0, 30, 30);
        click(swatch(Letters.RED, 0));
        // Shift with button 1 picks the colour under the cursor: red was chosen, but picking the
        // blue dot makes the next dot at 60,60 blue.
        class_437.shiftDown = true;
        dot(1, 30, 30);
        class_437.shiftDown = false;
        dot(0, 60, 60);
        assertEquals(Letters.BLUE, pixel(60, 60));

        // The dark swatch at index 4 is the bucket: one click at 100,150 floods the paper around
        // the earlier dots, reaching the opposite corners 0,191 and 127,0.
        click(swatch(DARK_SWATCH, 4));
        dot(0, 100, 150);
        assertEquals(Letters.BLUE, pixel(0, 191));
        assertEquals(Letters.BLUE, pixel(127, 0));
    }

    @Test
    void theColourWheelAndBrightnessStripSetTheInk() {
        open(new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        // The picker button is drawn pure red; pressing it opens a panel drawn in 0xFF707070, and
        // the wheel is placed 5 pixels inside that panel's corner.
        class_332.Fill pickerButton = drawn.fills.stream().filter(fill -> fill.color() == 0xFFFF0000).findFirst().orElseThrow();
        Host.stroke(0, pickerButton.x1() + 6, pickerButton.y1() + 6);
        class_332.Fill panel = Host.draw().fills.stream().filter(fill -> fill.color() == 0xFF707070).findFirst().orElseThrow();
        double wheelX = panel.x1() + 5, wheelY = panel.y1() + 5;
        Host.stroke(0, wheelX + 60, wheelY + 30);
        Host.stroke(0, wheelX + 70, wheelY);
        // The first click outside the open picker only closes it.
        dot(0, 120, 180);
        dot(0, 120, 180);
        // The wheel and strip clicks must leave the ink pure red, which the second dot at 120,180
        // shows.
        assertEquals(0xFFFF0000, pixel(120, 180));
    }

    @Test
    void theFormatChangesOnlyWhileTheSheetIsBlank() {
        open(new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        // An eraser stroke marks nothing, but while it lasts the format stays.
        Host.screen().method_25402(at(20, 20)[0], at(20, 20)[1], 1);
        click(swatch(DARK_SWATCH, 6));
        Host.screen().method_25406(at(20, 20)[0], at(20, 20)[1], 1);
        look();
        assertEquals(128, canvasWidth());

        // On a blank sheet the same swatch switches to landscape; after a dot at 5,5 the sheet is
        // no longer blank, so the swatch at index 5 leaves it at 192 columns.
        click(swatch(DARK_SWATCH, 6));
        look();
        assertEquals(192, canvasWidth());
        dot(0, 5, 5);
        click(swatch(DARK_SWATCH, 5));
        look();
        assertEquals(192, canvasWidth());
    }

    @Test
    void undoRevertsAStepAndClearEmptiesTheSheet() {
        open(new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        dot(0, 10, 10);
        dot(0, 20, 20);
        // Undo removes only the last dot; Clear then empties the sheet, and a second Undo brings
        // back the first dot, so clearing is itself an undoable step.
        Host.press("Undo");
        assertEquals(INK, pixel(10, 10));
        assertEquals(Letters.PAPER, pixel(20, 20));
        Host.press("Clear");
        assertEquals(Letters.PAPER, pixel(10, 10));
        Host.press("Undo");
        assertEquals(INK, pixel(10, 10));
    }

    @Test
    void closingUnsignedKeepsTheDraftInTheHand() {
        open(new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        dot(0, 20, 20);
        // Closing writes the draft back to the held letter and quill unsigned, with cell 20 * 128
        // + 20 in ink on the portrait sheet.
        Host.screen().method_25419();
        LetterContent kept = host.held().method_57824(YoursTrulyComponents.LETTER);
        assertTrue(host.held().method_31574(YoursTrulyItems.LETTER_AND_QUILL));
        assertFalse(kept.isSigned());
        assertEquals(INK, kept.toPaint()[20 * 128 + 20]);

        open(host.held());
        assertEquals(INK, pixel(20, 20));
        // Reopening and closing without edits keeps the very same stack instance in hand.
        class_1799 unchanged = host.held();
        Host.screen().method_25419();
        assertSame(unchanged, host.held());
    }

    @Test
    void signingMakesAWrittenLetterByThePlayer() {
        open(new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        // Signing a blank sheet does nothing and the editor stays open; after a dot, Sign closes
        // the screen and turns the held item into a written letter authored by the player's name.
        Host.press("Sign");
        assertInstanceOf(EditLetterScreen.class, Host.screen());
        assertTrue(host.held().method_31574(YoursTrulyItems.LETTER_AND_QUILL));

        dot(0, 20, 20);
        Host.press("Sign");
        assertNull(Host.screen());
        assertTrue(host.held().method_31574(YoursTrulyItems.WRITTEN_LETTER));
        assertEquals("Alex", host.held().method_57824(YoursTrulyComponents.LETTER).author());
    }

    @Test
    void signingFromAStackOrInCreativeUsesOneAndGivesTheLetter() {
        LetterContent drawing = Letters.painted(LetterAspect.PORTRAIT, "", 5);
        host.player.method_6122(class_1268.field_5808, new class_1799(YoursTrulyItems.LETTER_AND_QUILL, 3));
        // Main hand, signed: one of the three letter and quills is used, leaving 2.
        WriteLetterPayload.handle(host.player, new WriteLetterPayload(true, true, drawing));
        assertEquals(2, host.held().method_7947());

        // In creative the off-hand single stack keeps its count of 1.
        host.player.creative = true;
        host.player.method_6122(class_1268.field_5810, new class_1799(YoursTrulyItems.LETTER_AND_QUILL));
        WriteLetterPayload.handle(host.player, new WriteLetterPayload(false, true, drawing));
        assertEquals(1, host.player.method_5998(class_1268.field_5810).method_7947());

        // Each signing put a written letter into the inventory, and the second one carries the
        // drawing with author Alex.
        List<class_1799> given = host.player.method_31548().stacks;
        assertEquals(2, given.size());
        assertEquals(drawing.withAuthor("Alex"), given.get(1).method_57824(YoursTrulyComponents.LETTER));
    }

    @Test
    void aPayloadOutOfBoundsOrForAnotherItemChangesNothing() {
        class_1799 held = new class_1799(YoursTrulyItems.LETTER_AND_QUILL);
        host.player.method_6122(class_1268.field_5808, held);
        // One run over the whole sheet in index 1, which an empty palette does not have.
        LetterContent badIndex = new LetterContent(LetterAspect.PORTRAIT, new int[0], new byte[] {0, (byte) 0x80, (byte) 0xC0, 1, 1}, "");
        // The bad-index content fails its limits, and the off-hand payload finds nothing to write
        // on; neither call changes the held stack or gives any item.
        WriteLetterPayload.handle(host.player, new WriteLetterPayload(true, true, badIndex));
        // The off hand holds nothing.
        WriteLetterPayload.handle(host.player, new WriteLetterPayload(false, true, Letters.painted(LetterAspect.PORTRAIT, "", 5)));
        assertSame(held, host.held());
        assertTrue(host.player.method_31548().stacks.isEmpty());
    }

    @Test
    void bytesPastTheStreamBoundsAreRefused() {
        for (int[] tail : new int[][] {{0x80, 0x02}, {0x00, 0xC0, 0xB8, 0x02}}) {
            class_9129 bytes = new class_9129();
            // Two flags and a zero byte come before each tail, and the stream codec must refuse
            // the result with IllegalArgumentException.
            bytes.writeBoolean(true).writeBoolean(false).writeByte(0);
            for (int b : tail) {
                bytes.writeByte(b);
            }
            assertThrows(IllegalArgumentException.class, () -> WriteLetterPayload.STREAM_CODEC.decode(bytes));
        }
    }

    @Test
    void letterContentRoundTripsThroughTheStackCodecAndTheStreamCodec() {
        // A wide sheet with cells 0, 77 and 32767 painted and an author must come back equal
        // through both the item-stack codec and the payload stream codec.
        LetterContent content = Letters.painted(LetterAspect.WIDE, "Alex", 0, 77, 32767);
        class_1799 saved = Letters.stack(YoursTrulyItems.WRITTEN_LETTER, content);
        class_1799 loaded = class_1799.method_57360(class_7225.class_7874.NONE, saved.method_57358(class_7225.class_7874.NONE)).orElseThrow();
        assertEquals(content, loaded.method_57824(YoursTrulyComponents.LETTER));

        class_9129 bytes = new class_9129();
        WriteLetterPayload payload = new WriteLetterPayload(false, true, content);
        WriteLetterPayload.STREAM_CODEC.encode(bytes, payload);
        assertEquals(payload, WriteLetterPayload.STREAM_CODEC.decode(bytes));
    }
}
