/*
 * Paints paper backgrounds and pen strokes through the Plotter interface, so the same drawing code
 * can write to a Draft's editable pixels or to a plain pixel array.
 */
package com.obtalix.yourstruly.client;

public final class LetterCanvas {
    public static final int PARCHMENT = 0xFFF2E4C0;

    public static final int PARCHMENT_EDGE = 0xFFC8B48A;

    public static final int RULE_LINE = 0x1A6B4A2E;

    public static final int ERASER = 0x00000000;

    public static final int MIN_NIB = 1;
    public static final int MAX_NIB = 9;

    private LetterCanvas() {
    }

    public static void drawPaper(Plotter out, LetterLayout layout) {
        out.fill(layout.x(), layout.y(), layout.right(), layout.bottom(), PARCHMENT);
        // Rule lines are inset by a twenty-fourth of the width, with a minimum of 1; for width 96,
        // height 128 and 4 rows, lines fall at y+32, y+64 and y+96, inset 4.
        int margin = Math.max(1, layout.width() / 24);
        int rows = layout.rows();
        for (int i = 1; i < rows; i++) {
            int y = layout.y() + i * layout.height() / rows;
            out.fill(layout.x() + margin, y, layout.right() - margin, y + 1, RULE_LINE);
        }
    }

    public static void drawSegment(Plotter out, int fromX, int fromY, int toX, int toY, int color, int nib) {
        // A negative fromX means there is no previous point, so only one nib stamp is drawn.
        if (fromX < 0) {
            stamp(out, toX, toY, nib, color);
        } else {
            segment(out, fromX, fromY, toX, toY, nib, color);
        }
    }

    private static void segment(Plotter out, int x0, int y0, int x1, int y1, int nib, int color) {

        int dx = x1 - x0;
        int dy = y1 - y0;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));

        if (steps == 0) {
            stamp(out, x1, y1, nib, color);
            return;
        }
        // Stamping starts at i = 1 because the previous call already stamped the start point; from
        // (0,0) to (3,1), integer division places stamps at (1,0), (2,0) and (3,1).
        for (int i = 1; i <= steps; i++) {
            stamp(out, x0 + dx * i / steps, y0 + dy * i / steps, nib, color);
        }
    }

    private static void stamp(Plotter out, int cx, int cy, int nib, int color) {
        // Odd nibs centre exactly, but even ones lean up and left: nib 4 covers cx-2 through cx+1.
        int half = nib / 2;
        out.fill(cx - half, cy - half, cx - half + nib, cy - half + nib, color);
    }

    public interface Plotter {
        void fill(int x0, int y0, int x1, int y1, int color);

        boolean floodFill(int x, int y, int color);
    }
}
