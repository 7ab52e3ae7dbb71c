// Stand-in for Minecraft's BlockPos: integer block coordinates.
package net.minecraft;

import java.util.stream.Stream;

public record class_2338(int x, int y, int z) {

    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(x + direction.offsetX(), y + direction.offsetY(), z + direction.offsetZ());
    }

    /** Every block position the box reaches into, its far edges included. */
    public static Stream<class_2338> method_29715(class_238 box) {
        class_2338 min = ofFloored(box.minX(), box.minY(), box.minZ());
        class_2338 max = ofFloored(box.maxX(), box.maxY(), box.maxZ());
        Stream.Builder<class_2338> positions = Stream.builder();
        for (int x = min.x; x <= max.x; x++) {
            for (int y = min.y; y <= max.y; y++) {
                for (int z = min.z; z <= max.z; z++) {
                    // Each position is a new record, unlike the game, whose stream reuses one
                    // mutable position.
                    positions.add(new class_2338(x, y, z));
                }
            }
        }
        return positions.build();
    }
}
