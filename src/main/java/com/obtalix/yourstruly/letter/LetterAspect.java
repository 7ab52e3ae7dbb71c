package com.obtalix.yourstruly.letter;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_3542;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The shape a letter is written on. Dimensions are expressed in sheet pixels as
 * {@code pixelsWide × pixelsTall}; the canvas is that times {@link #UNITS_PER_PIXEL} in each direction.
 */
public enum LetterAspect implements class_3542 {
    /**
     * Ordinals go on the wire and names into saved data, so reordering constants or changing a
     * name string breaks existing letters. E.g. PORTRAIT's canvas is 128 × 192 = 24576 cells.
     */
    PORTRAIT("portrait", 4, 6),
    LANDSCAPE("landscape", 6, 4),
    SQUARE("square", 5, 5),
    /**
     * The largest canvas, 256 × 128 = 32768 cells, so it sizes the encoded pixel limit in
     * LetterContent.
     */
    WIDE("wide", 8, 4);

    /** Canvas cells per sheet pixel along each edge. */
    public static final int UNITS_PER_PIXEL = 32;
    public static final LetterAspect DEFAULT = PORTRAIT;

    public static final Codec<LetterAspect> CODEC = class_3542.method_28140(LetterAspect::values);
    /**
     * An out-of-range ordinal reads as DEFAULT rather than failing.
     */
    public static final class_9139<ByteBuf, LetterAspect> STREAM_CODEC =
        class_9135.method_56375(LetterAspect::byId, Enum::ordinal);

    private static LetterAspect byId(int id) {
        LetterAspect[] values = values();
        return id >= 0 && id < values.length ? values[id] : DEFAULT;
    }

    private final String name;
    private final int pixelsWide;
    private final int pixelsTall;

    LetterAspect(String name, int pixelsWide, int pixelsTall) {
        this.name = name;
        this.pixelsWide = pixelsWide;
        this.pixelsTall = pixelsTall;
    }

    public int pixelsWide() {
        return pixelsWide;
    }

    public int pixelsTall() {
        return pixelsTall;
    }

    public int canvasWidth() {
        return pixelsWide * UNITS_PER_PIXEL;
    }

    public int canvasHeight() {
        return pixelsTall * UNITS_PER_PIXEL;
    }

    public int canvasArea() {
        return canvasWidth() * canvasHeight();
    }

    /** Span of the sheet in block units — one sheet pixel is one sixteenth of a block. */
    public float blocksWide() {
        // E.g. WIDE spans 8 / 16 = 0.5 blocks.
        return pixelsWide / (float) WallSheet.GRID;
    }

    public float blocksTall() {
        return pixelsTall / (float) WallSheet.GRID;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
