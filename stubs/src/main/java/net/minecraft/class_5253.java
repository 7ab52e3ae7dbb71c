// Stand-in for Minecraft's ColorHelper: ARGB channels and the ARGB/ABGR swap.
package net.minecraft;

public final class class_5253 {
    private class_5253() {
    }

    public static final class class_5254 {
        public static int method_27762(int argb) {
            return argb >>> 24;
        }

        public static int method_27765(int argb) {
            return argb >> 16 & 0xFF;
        }

        public static int method_27766(int argb) {
            return argb >> 8 & 0xFF;
        }

        public static int method_27767(int argb) {
            return argb & 0xFF;
        }

        public static int method_27764(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }
    }

    public static final class class_8045 {
        /** Swaps the red and blue channels; the same swap turns ABGR back into ARGB. */
        public static int method_60675(int argb) {
            return argb & 0xFF00FF00 | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16;
        }
    }
}
