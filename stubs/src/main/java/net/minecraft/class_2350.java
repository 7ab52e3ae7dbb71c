// Stand-in for Minecraft's Direction: ids DOWN 0 UP 1 NORTH 2 SOUTH 3 WEST 4 EAST 5, horizontal index SOUTH 0 WEST 1 NORTH 2 EAST 3; NORTH is -Z.
package net.minecraft;

public enum class_2350 {
    DOWN(-1, 0, -1, 0), UP(-1, 0, 1, 0), NORTH(2, 0, 0, -1), SOUTH(0, 0, 0, 1), WEST(1, -1, 0, 0), EAST(3, 1, 0, 0);

    private static final class_2350[] HORIZONTAL = {SOUTH, WEST, NORTH, EAST};

    private final int horizontal;
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    class_2350(int horizontal, int offsetX, int offsetY, int offsetZ) {
        this.horizontal = horizontal;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public static class_2350 method_10143(int id) {
        return values()[Math.floorMod(id, 6)];
    }

    public static class_2350 method_10139(int horizontal) {
        return HORIZONTAL[Math.floorMod(horizontal, 4)];
    }

    public int method_10146() {
        return ordinal();
    }

    public int method_10161() {
        return horizontal;
    }

    public int offsetX() {
        return offsetX;
    }

    public int offsetY() {
        return offsetY;
    }

    public int offsetZ() {
        return offsetZ;
    }

    public class_2350 getOpposite() {
        return method_10143(ordinal() ^ 1);
    }

    /** NORTH → WEST → SOUTH → EAST → NORTH. */
    public class_2350 method_10160() {
        if (horizontal < 0) {
            throw new IllegalStateException("Unable to get CCW facing of " + this);
        }
        return method_10139(horizontal - 1);
    }

    public class_2351 method_10166() {
        return offsetX != 0 ? class_2351.X : offsetY != 0 ? class_2351.Y : class_2351.Z;
    }

    public class_2352 method_10171() {
        return offsetX + offsetY + offsetZ > 0 ? class_2352.POSITIVE : class_2352.NEGATIVE;
    }

    public enum class_2351 {
        X, Y, Z;

        public static final class_2351 field_11048 = X;
        public static final class_2351 field_11051 = Z;

        public boolean method_10178() {
            return this == Y;
        }
    }

    public enum class_2352 {
        POSITIVE, NEGATIVE;

        public static final class_2352 field_11056 = POSITIVE;
    }
}
