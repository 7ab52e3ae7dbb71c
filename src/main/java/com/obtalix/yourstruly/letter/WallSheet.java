package com.obtalix.yourstruly.letter;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;

/**
 * Where a letter sits on a block face, in units of the sixteen cells every block edge is divided into.
 * Anchors are in the reader's on-screen coordinates: x grows to the reader's right and y grows downward
 * from the face's top.
 */
public final class WallSheet {

    /** Cells per block edge. */
    public static final int GRID = 16;

    /** Thickness of the sheet's box. */
    private static final double DEPTH = 0.0625;

    /** How far the sheet's centre sits back toward the wall from the centre of the block in front of it. */
    private static final double WALL_OFFSET = 0.5 - DEPTH / 2;

    private WallSheet() {
    }

    /** The direction to the right of a reader looking at a sheet that faces {@code facing}. */
    public static class_2350 readerRight(class_2350 facing) {
        // E.g. a sheet facing north is read looking south, so the reader's right is west.
        return facing.method_10160();
    }

    /** Forces a sheet into the {@link #GRID cells a face has} rather than let it run off the wall's edge. */
    public static int clampAnchor(int anchor, int sheetPixels) {
        // E.g. a 4-wide sheet keeps anchors 0 to 12; -3 becomes 0 and 14 becomes 12.
        return Math.max(0, Math.min(GRID - sheetPixels, anchor));
    }

    /**
     * Where a sheet {@code sheetPixels} wide starts so that it is centred on {@code fraction} of a face's
     * breadth; not yet clamped.
     */
    public static int anchorFor(double fraction, int sheetPixels) {
        // E.g. a click 0.75 across, for a 6-wide sheet, gives round(12 - 3) = 9.
        return (int) Math.round(fraction * GRID - sheetPixels / 2.0);
    }

    /**
     * How far across the block a point lies along {@code readerRight}, from 0 to 1, measured from the side
     * that direction points away from.
     */
    public static double fractionAlong(class_243 pointInBlock, class_2350 readerRight) {
        // readerRight is horizontal, so anything not on X is read along Z.
        double axis = readerRight.method_10166() == class_2350.class_2351.field_11048 ? pointInBlock.method_10216()
            : pointInBlock.method_10215();
        // A negative direction measures from the far side; e.g. 0.25 along X becomes 0.75 when
        // right points west.
        return readerRight.method_10171() == class_2350.class_2352.field_11056 ? axis : 1.0 - axis;
    }

    /** How far down the block a point lies, measured from its top. */
    public static double fractionDown(class_243 pointInBlock) {
        // E.g. a point 0.9 up is 0.1 down.
        return 1.0 - pointInBlock.method_10214();
    }

    /**
     * The box a sheet of {@code aspect} occupies when hung from the block at {@code support} facing
     * {@code wallFace}, anchored {@code anchorColumn}/{@code anchorRow} cells from the face's left and top.
     */
    public static class_238 box(class_2338 support, class_2350 wallFace, LetterAspect aspect,
                                int anchorColumn, int anchorRow) {
        // Offset of the sheet's centre from the block centre, in blocks; e.g. anchor 6 on a 4-wide
        // sheet gives (6 + 2) / 16 - 0.5 = 0.
        double right = (clampAnchor(anchorColumn, aspect.pixelsWide()) + aspect.pixelsWide() / 2.0) / GRID - 0.5;
        double down = (clampAnchor(anchorRow, aspect.pixelsTall()) + aspect.pixelsTall() / 2.0) / GRID - 0.5;

        // Moves back 0.5 - 0.03125 = 0.46875 toward the wall, so the sheet's back lies on the wall
        // face; y is negated because down grows downward.
        class_243 center = class_243.method_24953(support)
            .method_43206(wallFace, -WALL_OFFSET)
            .method_43206(readerRight(wallFace), right)
            .method_1031(0, -down, 0);

        // A sheet on a north or south face spans X, one on east or west spans Z; depth is always
        // the thin axis.
        boolean acrossX = wallFace.method_10166() == class_2350.class_2351.field_11051;
        double xExtent = acrossX ? aspect.blocksWide() : DEPTH;
        double zExtent = acrossX ? DEPTH : aspect.blocksWide();
        return class_238.method_30048(center, xExtent, aspect.blocksTall(), zExtent);
    }
}
