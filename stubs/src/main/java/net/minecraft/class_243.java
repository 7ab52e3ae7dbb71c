// Stand-in for Minecraft's Vec3d: a point or offset in blocks.
package net.minecraft;

public record class_243(double x, double y, double z) {

    public static class_243 method_24954(class_2338 pos) {
        return new class_243(pos.x(), pos.y(), pos.z());
    }

    public static class_243 method_24953(class_2338 pos) {
        return new class_243(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
    }

    public double method_10216() {
        return x;
    }

    public double method_10214() {
        return y;
    }

    public double method_10215() {
        return z;
    }

    public class_243 method_1031(double dx, double dy, double dz) {
        return new class_243(x + dx, y + dy, z + dz);
    }

    public class_243 method_1020(class_243 other) {
        return method_1031(-other.x, -other.y, -other.z);
    }

    public class_243 method_43206(class_2350 direction, double distance) {
        return method_1031(direction.offsetX() * distance, direction.offsetY() * distance, direction.offsetZ() * distance);
    }
}
