/*
 * Maps between a letter's canvas pixel grid and a screen rectangle scaled so that its longer side
 * matches a given length.
 */
package com.obtalix.yourstruly.client;

import com.obtalix.yourstruly.letter.LetterAspect;

public record LetterLayout(int x, int y, int width, int height, int canvasWidth, int canvasHeight) {

    public static LetterLayout of(LetterAspect aspect, int x, int y, int longSide) {
        // Both sides scale by longSide over the larger canvas side: a 64 by 96 canvas with
        // longSide 192 becomes 128 by 192, keeping the aspect.
        int longest = Math.max(aspect.canvasWidth(), aspect.canvasHeight());
        return new LetterLayout(x, y,
                aspect.canvasWidth() * longSide / longest,
                aspect.canvasHeight() * longSide / longest,
                aspect.canvasWidth(), aspect.canvasHeight());
    }

    public static LetterLayout centered(LetterAspect aspect, int centerX, int centerY, int longSide) {
        LetterLayout sized = of(aspect, 0, 0, longSide);
        return new LetterLayout(centerX - sized.width / 2, centerY - sized.height / 2,
                sized.width, sized.height, sized.canvasWidth, sized.canvasHeight);
    }

    public int right() {
        return x + width;
    }

    public int bottom() {
        return y + height;
    }

    /**
     * Canvas-to-screen floors through integer division, while the screen-to-canvas methods below
     * round to the nearest canvas pixel.
     */
    public int toTargetX(int canvasX) {
        return x + canvasX * width / canvasWidth;
    }

    public int toTargetY(int canvasY) {
        return y + canvasY * height / canvasHeight;
    }

    public int toCanvasX(double targetX) {
        return (int) Math.round((targetX - x) * canvasWidth / width);
    }

    public int toCanvasY(double targetY) {
        return (int) Math.round((targetY - y) * canvasHeight / height);
    }

    /**
     * Half-open: a point exactly on the right or bottom edge counts as outside.
     */
    public boolean contains(double targetX, double targetY) {
        return targetX >= x && targetX < right() && targetY >= y && targetY < bottom();
    }

    public int rows() {
        // One ruled row per UNITS_PER_PIXEL units of canvas height, with never fewer than one row.
        return Math.max(1, canvasHeight / LetterAspect.UNITS_PER_PIXEL);
    }
}
