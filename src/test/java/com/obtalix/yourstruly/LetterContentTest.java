/*
 * Pins the storage rules of LetterContent by reading its CODEC output as a map and by building
 * contents by hand. The pixels byte array starts with a mode byte: 0 for run-length runs of
 * palette indices, 1 for one raw byte per cell. Index 0 is an empty cell and index n is palette
 * entry n-1. Tests cover which storage of() picks, when content counts as empty, the limits on
 * palette, author and data length, nearest-colour matching once the palette is full, rejection of
 * malformed runs by toPaint returning null, and decoding with defaults.
 */
package com.obtalix.yourstruly;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

/** The rules of a letter's data: storage, emptiness, bounds, the palette and the codec's fields. */
class LetterContentTest {
    private static final LetterAspect SQUARE = LetterAspect.SQUARE;

    private static byte[] pixels(LetterContent content) {
        // Encodes through the codec and pulls out the pixels field, the stored byte form the other
        // tests inspect.
        return (byte[]) ((Map<?, ?>) LetterContent.CODEC.encode(content)).get("pixels");
    }

    @Test
    void runsAreStoredCompactlyAndNoiseRaw() {
        // Random opaque colours from a fixed seed make of() choose raw storage (mode 1, 1 + area
        // bytes), while three adjacent blue cells make it choose runs (mode 0); both read back
        // unchanged.
        int[] noise = new Random(7).ints(SQUARE.canvasArea(), 0, 200).map(i -> 0xFF000000 | i).toArray();
        LetterContent raw = LetterContent.of(SQUARE, noise, "");
        LetterContent runs = Letters.painted(SQUARE, "", 10, 11, 12);
        assertEquals(1, pixels(raw)[0]);
        assertEquals(1 + SQUARE.canvasArea(), pixels(raw).length);
        assertEquals(0, pixels(runs)[0]);
        assertArrayEquals(noise, raw.toPaint());
        assertEquals(Letters.BLUE, runs.toPaint()[11]);
        assertEquals(0, runs.toPaint()[13]);
    }

    @Test
    void emptinessReadsTheStoredCells() {
        byte[] rawBlank = new byte[1 + SQUARE.canvasArea()];
        rawBlank[0] = 1;
        assertTrue(LetterContent.blank(SQUARE).isEmpty());
        // A raw block of zero indices and an empty byte array both count as empty; a raw block
        // holding index 1, which maps to the single blue entry, and an unknown mode byte 7 do not.
        assertTrue(new LetterContent(SQUARE, new int[0], rawBlank, "").isEmpty());
        assertTrue(new LetterContent(SQUARE, new int[0], new byte[0], "").isEmpty());
        assertFalse(Letters.painted(SQUARE, "", 5).isEmpty());
        assertFalse(new LetterContent(SQUARE, new int[] {Letters.BLUE}, new byte[] {1, 0, 1}, "").isEmpty());
        assertFalse(new LetterContent(SQUARE, new int[0], new byte[] {7}, "").isEmpty());
    }

    @Test
    void limitsBoundThePaletteTheAuthorAndTheData() {
        assertTrue(Letters.painted(SQUARE, "", 5).isWithinLimits());
        // A 256-entry palette, a 33-character author and raw data one byte longer than 1 + area
        // each fail, while withAuthor trims a 40-character author to 32.
        assertFalse(new LetterContent(SQUARE, new int[256], pixels(LetterContent.blank(SQUARE)), "").isWithinLimits());
        assertFalse(new LetterContent(SQUARE, new int[0], pixels(LetterContent.blank(SQUARE)), "x".repeat(33)).isWithinLimits());
        assertFalse(new LetterContent(SQUARE, new int[0], new byte[2 + SQUARE.canvasArea()], "").isWithinLimits());
        assertEquals(32, Letters.painted(SQUARE, "", 5).withAuthor("y".repeat(40)).author().length());
    }

    @Test
    void coloursPastAFullPaletteTakeTheNearestOne() {
        int[] paint = new int[SQUARE.canvasArea()];
        // Colours 0xFF000001 to 0xFF0000FF fill 255 palette slots; cell 255's colour 0xFF010064
        // finds no free slot and reads back as the nearest entry 0xFF000064, while cell 254 keeps
        // its own.
        for (int i = 0; i < 255; i++) {
            paint[i] = 0xFF000001 + i;
        }
        paint[255] = 0xFF010064;
        int[] read = LetterContent.of(SQUARE, paint, "").toPaint();
        assertEquals(0xFF000064, read[255]);
        assertEquals(0xFF0000FF, read[254]);
    }

    /** RLE data of one run: the mode byte, the var-int length, the index. */
    private static byte[] run(int length, int index) {
        // The length is written seven bits at a time, lowest first, with 0x80 marking that more
        // bytes follow: run(10, 0) gives {0, 10, 0}, and run(25600, 1) gives {0, 0x80, 0xC8, 0x01,
        // 1}.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        for (; (length & ~0x7F) != 0; length >>>= 7) {
            out.write(length & 0x7F | 0x80);
        }
        out.write(length);
        out.write(index);
        return out.toByteArray();
    }

    @Test
    void malformedPixelDataIsRejected() {
        int area = SQUARE.canvasArea();
        byte[] unknownMode = run(area, 1);
        unknownMode[0] = 2;
        // Each entry must make toPaint return null: empty data, an unknown mode, raw data of the
        // wrong length, a var-int cut short, an over-long var-int, a zero-length run, runs
        // covering too few or too many cells, a run missing its index byte, and index 2 with a
        // one-colour palette.
        byte[][] malformed = {
            {},
            unknownMode,
            {1, 0, 0},
            {0, (byte) 0x80},
            // the area, 25600, padded out to a six-byte var-int
            {0, (byte) 0x80, (byte) 0xC8, (byte) 0x81, (byte) 0x80, (byte) 0x80, 0, 1},
            {0, 0, 0},
            run(10, 0),
            run(area + 1, 0),
            Arrays.copyOf(run(area, 1), run(area, 1).length - 1),
            run(area, 2),
        };
        for (byte[] data : malformed) {
            assertNull(new LetterContent(SQUARE, new int[] {Letters.BLUE}, data, "").toPaint());
        }
        // The same well-formed run over the whole area is accepted, so each rejection above comes
        // from its fault and not from the palette.
        assertEquals(Letters.BLUE, new LetterContent(SQUARE, new int[] {Letters.BLUE}, run(area, 1), "").toPaint()[area - 1]);
    }

    @Test
    void savedDataNeedsOnlyItsPixels() {
        // Only the pixels field is given, so the aspect falls back to DEFAULT and the author to
        // empty; a missing pixels field or an unknown aspect name makes decode throw.
        LetterContent read = LetterContent.CODEC.decode(Map.of("pixels", pixels(Letters.painted(SQUARE, "", 5))));
        assertEquals(LetterAspect.DEFAULT, read.aspect());
        assertEquals("", read.author());
        assertThrows(RuntimeException.class, () -> LetterContent.CODEC.decode(Map.of("aspect", "square")));
        assertThrows(RuntimeException.class, () -> LetterContent.CODEC.decode(Map.of("aspect", "round", "pixels", new byte[1])));
    }
}
