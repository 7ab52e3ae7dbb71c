// Stand-in for Minecraft's Entity: a world, a position, a box and tracked data; no physics and no ticking.
package net.minecraft;

public abstract class class_1297 {
    protected final class_2945 field_6011;
    private final class_1299<?> type;
    private final class_1937 world;
    private class_243 pos = new class_243(0, 0, 0);
    private class_238 box = new class_238(0, 0, 0, 0, 0, 0);

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public void method_5674(class_2940<?> data) {
    }

    public class_2945 getDataTracker() {
        return field_6011;
    }

    public class_1299<?> getType() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_7225.class_7874 method_56673() {
        return class_7225.class_7874.NONE;
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_243 method_43390() {
        return pos;
    }

    protected void setPos(class_243 pos) {
        this.pos = pos;
    }

    /**
     * Unlike Minecraft's Entity, this leaves the bounding box where it was; only setBoundingBox
     * changes it.
     */
    public void method_5814(double x, double y, double z) {
        setPos(new class_243(x, y, z));
    }

    /**
     * Yaw and pitch are ignored; Minecraft's Entity sets them.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
    }

    public void method_5759(double x, double y, double z, float yaw, float pitch, int steps) {
        method_5814(x, y, z);
    }

    public class_238 method_5829() {
        return box;
    }

    protected void setBoundingBox(class_238 box) {
        this.box = box;
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1799 method_31480() {
        return class_1799.field_8037;
    }

    public void method_5783(class_2960 sound, float volume, float pitch) {
    }

    /**
     * Lists even an empty stack; Minecraft spawns an item entity and skips empty stacks.
     */
    public void method_5775(class_1799 stack) {
        world.drops.add(stack);
    }

    public void method_32875(class_5712 event, class_1297 entity) {
    }

    public class_2596<class_2602> method_18002(class_3231 entry) {
        return new class_2604(this, 0, class_2338.ofFloored(pos.x(), pos.y(), pos.z()));
    }

    public void method_31471(class_2604 packet) {
        method_5808(packet.x(), packet.y(), packet.z(), 0, 0);
    }
}
