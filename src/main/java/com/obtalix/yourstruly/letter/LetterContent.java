/*
 * Holds one letter as an aspect, a palette of ARGB colours, per-cell palette indices stored behind
 * a mode byte, and an author, and converts it to and from one ARGB value per cell. of() assigns
 * indices and packs them with encode() and writeVarInt(); toPaint() expands them through decode().
 * The codecs build instances from the stored fields without checking them; isWithinLimits() is the
 * check for sizes and expandable data. No method changes a field other than the lazily cached
 * hash.
 */
package com.obtalix.yourstruly.letter;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Everything that defines one letter. Raw data only — agnostic of items, blocks, screens and rendering. */
public final class LetterContent {
    /** Palette index meaning "this cell is white paper". */
    public static final int UNPAINTED = 0;

    /** Limit on distinct colours per letter (palette indices 1 to {@value}, plus {@link #UNPAINTED}). */
    public static final int MAX_PALETTE = 255;

    /** Longest author name kept. */
    public static final int MAX_AUTHOR_LENGTH = 32;

    /**
     * First byte of the pixels array: MODE_RLE is followed by pairs of a varint run length and an
     * index byte, MODE_RAW by one index byte per cell. Any other first byte makes decode() return
     * null.
     */
    private static final byte MODE_RLE = 0;
    private static final byte MODE_RAW = 1;
    /** Worst case: the mode byte followed by one raw index byte per cell of the largest canvas. */
    private static final int MAX_ENCODED = 1 + maxCanvasArea();

    /**
     * One shared blank instance per aspect, filled in the static block below; blank() and EMPTY
     * hand out these instances, so BLANKS must be initialised before that block runs.
     */
    private static final Map<LetterAspect, LetterContent> BLANKS = new EnumMap<>(LetterAspect.class);
    public static final LetterContent EMPTY;

    static {
        for (LetterAspect aspect : LetterAspect.values()) {
            // A blank has no palette and one run covering the whole canvas; for PORTRAIT (24576
            // cells) its pixels are 0, 0x80, 0xC0, 0x01, 0.
            BLANKS.put(aspect, new LetterContent(aspect, new int[0], blankPixels(aspect), ""));
        }
        EMPTY = blank(LetterAspect.DEFAULT);
    }

    /**
     * Copies through a duplicate so the incoming buffer's position is left unchanged.
     */
    private static final Codec<byte[]> BYTES_CODEC = Codec.BYTE_BUFFER.xmap(
        buffer -> {
            ByteBuffer copy = buffer.duplicate();
            byte[] bytes = new byte[copy.remaining()];
            copy.get(bytes);
            return bytes;
        },
        ByteBuffer::wrap);

    /**
     * Aspect, palette and author fall back to defaults when absent, but pixels is required;
     * nothing here checks sizes or indices.
     */
    public static final Codec<LetterContent> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        LetterAspect.CODEC.optionalFieldOf("aspect", LetterAspect.DEFAULT).forGetter(LetterContent::aspect),
        Codec.INT_STREAM.xmap(IntStream::toArray, IntStream::of)
            .optionalFieldOf("palette", new int[0]).forGetter(content -> content.palette),
        BYTES_CODEC.fieldOf("pixels").forGetter(content -> content.pixels),
        Codec.STRING.optionalFieldOf("author", "").forGetter(LetterContent::author)
    ).apply(instance, LetterContent::new));

    /**
     * The palette travels as a list of ints through unbox and box; the limits passed are
     * MAX_PALETTE palette entries, MAX_ENCODED pixel bytes (32769, from the WIDE canvas's 32768
     * cells) and MAX_AUTHOR_LENGTH for the author.
     */
    public static final class_9139<ByteBuf, LetterContent> STREAM_CODEC = class_9139.method_56905(
        LetterAspect.STREAM_CODEC, LetterContent::aspect,
        class_9135.field_49675.method_56433(class_9135.method_58000(MAX_PALETTE))
            .method_56432(LetterContent::unbox, LetterContent::box),
            content -> content.palette,
        class_9135.method_56895(MAX_ENCODED), content -> content.pixels,
        class_9135.method_56364(MAX_AUTHOR_LENGTH), LetterContent::author,
        LetterContent::new
    );

    private final LetterAspect aspect;
    /** Slot {@code n} holds the ARGB colour of palette index {@code n + 1}; {@link #UNPAINTED} is not stored. */
    private final int[] palette;
    /** Per-cell palette indices: a mode byte, then either RLE runs or the raw indices. */
    private final byte[] pixels;
    /** Empty while unsigned. */
    private final String author;

    /**
     * Cached hashCode, where 0 means not yet computed.
     */
    private int hash;

    /**
     * Stores the arrays as given, without copying or validating them, so callers must not change
     * them afterwards; isWithinLimits is the check for data read from elsewhere.
     */
    public LetterContent(LetterAspect aspect, int[] palette, byte[] pixels, String author) {
        this.aspect = aspect;
        this.palette = palette;
        this.pixels = pixels;
        this.author = author;
    }

    public static LetterContent blank(LetterAspect aspect) {
        return BLANKS.get(aspect);
    }

    /**
     * Builds content from one ARGB value per cell, {@link #UNPAINTED} for white paper. Once the palette
     * is full, further colours map onto the nearest colour already in it.
     */
    public static LetterContent of(LetterAspect aspect, int[] paint, String author) {
        // paint must hold at least canvasArea entries. Cells skipped below stay 0 in raw, which is
        // index UNPAINTED, so an ARGB value of 0 is always paper.
        int area = aspect.canvasArea();
        int[] palette = new int[MAX_PALETTE];
        int paletteSize = 0;

        // Maps each ARGB value seen to its index, including colours folded onto a nearest entry,
        // so each distinct colour is searched only once.
        Map<Integer, Integer> indices = new HashMap<>();
        byte[] raw = new byte[area];
        for (int i = 0; i < area; i++) {
            int argb = paint[i];
            if (argb == UNPAINTED) continue;

            Integer known = indices.get(argb);
            int index;
            if (known != null) {
                index = known;
            } else {
                if (paletteSize < MAX_PALETTE) {
                    palette[paletteSize++] = argb;
                    index = paletteSize; // slot paletteSize-1 → index paletteSize
                } else {
                    // With the palette full, the colour reuses the closest existing index and the
                    // palette does not grow.
                    index = nearest(palette, paletteSize, argb);
                }
                indices.put(argb, index);
            }
            // Indices up to 255 fit as unsigned bytes; 255 is stored as -1 and read back with &
            // 0xFF.
            raw[i] = (byte) index;
        }
        // The palette is cut to its used length, and index n still names slot n - 1.
        return new LetterContent(aspect, Arrays.copyOf(palette, paletteSize), encode(raw), trim(author));
    }

    /**
     * Expands this content back into one ARGB value per cell, or {@code null} if the stored pixel data is
     * malformed or names an index outside the palette.
     */
    public int[] toPaint() {
        int area = aspect.canvasArea();
        byte[] raw = decode(pixels, area);
        if (raw == null) return null;

        int[] paint = new int[area];
        for (int i = 0; i < area; i++) {
            int index = raw[i] & 0xFF;
            if (index == UNPAINTED) continue;
            // Valid indices run from 1 to palette.length; with three colours, for example, an
            // index of 4 makes the whole expansion fail.
            if (index > palette.length) return null;
            paint[i] = palette[index - 1];
        }
        return paint;
    }

    public LetterAspect aspect() {
        return aspect;
    }

    public String author() {
        return author;
    }

    /** True when no cell is painted. */
    public boolean isEmpty() {
        if (pixels.length == 0) return true;
        if (pixels[0] == MODE_RAW) {
            for (int i = 1; i < pixels.length; i++) {
                if (pixels[i] != UNPAINTED) return false;
            }
            return true;
        }
        if (pixels[0] != MODE_RLE) return false;
        // Walks the RLE pairs without checking run lengths: it skips the varint's continuation
        // bytes, steps past its last byte, then tests the index byte. A trailing varint with no
        // index byte ends the walk, and an unknown mode byte counts as not empty.
        int at = 1;
        while (at < pixels.length) {
            while (at < pixels.length && (pixels[at] & 0x80) != 0) at++;
            at++;
            if (at >= pixels.length) break;
            if (pixels[at++] != UNPAINTED) return false;
        }
        return true;
    }

    public boolean isSigned() {
        return !author.isEmpty();
    }

    /**
     * The new content shares this one's palette and pixels arrays.
     */
    public LetterContent withAuthor(String value) {
        return new LetterContent(aspect, palette, pixels, trim(value));
    }

    /** True when the content stays within the bounds the codecs allow and {@link #toPaint()} can expand it. */
    public boolean isWithinLimits() {
        // pixels may use at most one mode byte plus one byte per cell of this aspect, the size of
        // raw storage; toPaint also catches bad modes, wrong run totals and out-of-range indices.
        return palette.length <= MAX_PALETTE
            && author.length() <= MAX_AUTHOR_LENGTH
            && pixels.length <= 1 + aspect.canvasArea()
            && toPaint() != null; // also rejects indices that name no palette slot
    }

    /**
     * Writes pairs of a varint run length and an index byte after MODE_RLE. With raw 0,0,0,5, the
     * pairs 3,0 and 1,5 plus the mode byte make 5 bytes, more than the 4 raw bytes, so the result
     * is MODE_RAW followed by 0,0,0,5.
     */
    private static byte[] encode(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MODE_RLE);
        int start = 0;
        while (start < raw.length) {
            int end = start + 1;
            while (end < raw.length && raw[end] == raw[start]) end++;
            writeVarInt(out, end - start);
            out.write(raw[start]);
            start = end;
            if (out.size() > raw.length) break; // incompressible; fall through to raw storage
        }
        // RLE is kept only when every cell was encoded and the output is no longer than the raw
        // indices.
        if (start >= raw.length && out.size() <= raw.length) {
            return out.toByteArray();
        }
        byte[] fallback = new byte[1 + raw.length];
        fallback[0] = MODE_RAW;
        System.arraycopy(raw, 0, fallback, 1, raw.length);
        return fallback;
    }

    /**
     * Returns exactly area index bytes, or null for empty data, an unknown mode, raw data of the
     * wrong length, a truncated or over-five-byte varint, a zero or missing run, a run past the
     * canvas, or a short total.
     */
    private static byte[] decode(byte[] data, int area) {
        if (data.length == 0) return null;
        if (data[0] == MODE_RAW) {
            return data.length == area + 1 ? Arrays.copyOfRange(data, 1, data.length) : null;
        }
        if (data[0] != MODE_RLE) return null;

        byte[] raw = new byte[area];
        int at = 1;
        int filled = 0;
        while (at < data.length) {
            long run = 0;
            for (int shift = 0; ; shift += 7) {
                if (at >= data.length || shift > 28) return null;
                byte b = data[at++];
                run |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) break;
            }
            // run is a long so that a large varint cannot overflow before it is compared with the
            // space left.
            if (at >= data.length || run <= 0 || filled + run > area) return null;
            byte index = data[at++];
            Arrays.fill(raw, filled, filled + (int) run, index);
            filled += (int) run;
        }
        return filled == area ? raw : null;
    }

    /** Unsigned LEB128 varint. */
    private static void writeVarInt(ByteArrayOutputStream out, int value) {
        // Seven bits per byte, low bits first, with the high bit set on all but the last byte;
        // 300, for example, becomes 0xAC, 0x02.
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private static byte[] blankPixels(LetterAspect aspect) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MODE_RLE);
        writeVarInt(out, aspect.canvasArea());
        out.write(UNPAINTED);
        return out.toByteArray();
    }

    /** The palette index whose colour is closest to {@code argb} by squared RGB distance. */
    private static int nearest(int[] palette, int size, int argb) {
        // Distance ignores alpha; on ties the earlier index wins, and index 1 is returned when
        // size is 0.
        int bestIndex = 1;
        long bestDistance = Long.MAX_VALUE;
        int r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
        for (int i = 0; i < size; i++) {
            int pr = r - (palette[i] >> 16 & 0xFF);
            int pg = g - (palette[i] >> 8 & 0xFF);
            int pb = b - (palette[i] & 0xFF);
            long distance = (long) pr * pr + (long) pg * pg + (long) pb * pb;
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = i + 1;
            }
        }
        return bestIndex;
    }

    private static int maxCanvasArea() {
        int max = 0;
        for (LetterAspect aspect : LetterAspect.values()) max = Math.max(max, aspect.canvasArea());
        return max;
    }

    /**
     * Cuts to the first MAX_AUTHOR_LENGTH chars; a shorter name is returned as it is.
     */
    private static String trim(String value) {
        return value.length() > MAX_AUTHOR_LENGTH ? value.substring(0, MAX_AUTHOR_LENGTH) : value;
    }

    private static int[] unbox(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) array[i] = values.get(i);
        return array;
    }

    private static List<Integer> box(int[] values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) list.add(value);
        return list;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LetterContent that)) return false;
        // Arrays are compared by content, so two separately built but identical letters are equal.
        return aspect == that.aspect
            && author.equals(that.author)
            && Arrays.equals(pixels, that.pixels)
            && Arrays.equals(palette, that.palette);
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            int result = aspect.hashCode();
            result = 31 * result + author.hashCode();
            result = 31 * result + Arrays.hashCode(palette);
            result = 31 * result + Arrays.hashCode(pixels);
            // A computed 0 is stored as 1 so it is not mistaken for a hash not yet computed.
            hash = result == 0 ? 1 : result;
        }
        return hash;
    }

    @Override
    public String toString() {
        return "LetterContent[" + aspect + ", " + palette.length + " colours, " + pixels.length + " bytes"
            + (isSigned() ? ", by " + author : "") + "]";
    }
}
