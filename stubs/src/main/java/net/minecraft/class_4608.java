// Stand-in for Minecraft's OverlayTexture: the packed overlay of an entity with no hurt or white flash.
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = 10 << 16;

    private class_4608() {
    }
}
