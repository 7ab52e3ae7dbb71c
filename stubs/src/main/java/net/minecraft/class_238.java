// Stand-in for Minecraft's Box: an axis-aligned box; boxes that only touch do not intersect.
package net.minecraft;

public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

    public class_238 {
        double x = Math.min(minX, maxX), y = Math.min(minY, maxY), z = Math.min(minZ, maxZ);
        maxX = Math.max(minX, maxX);
        maxY = Math.max(minY, maxY);
        maxZ = Math.max(minZ, maxZ);
        minX = x;
        minY = y;
        minZ = z;
    }

    public static class_238 method_30048(class_243 center, double dx, double dy, double dz) {
        return new class_238(center.x() - dx / 2, center.y() - dy / 2, center.z() - dz / 2,
                center.x() + dx / 2, center.y() + dy / 2, center.z() + dz / 2);
    }

    public class_238 method_1011(double value) {
        return new class_238(minX + value, minY + value, minZ + value, maxX - value, maxY - value, maxZ - value);
    }

    public class_238 offset(double dx, double dy, double dz) {
        return new class_238(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public boolean intersects(class_238 other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    public class_243 center() {
        return new class_243((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }
}
