// Stand-in for Minecraft's AbstractDecorationEntity (with BlockAttachedEntity): an entity fixed to a block position and facing, whose box the subclass computes.
package net.minecraft;

import java.util.function.Predicate;

public abstract class class_1530 extends class_1297 {
    public static final Predicate<class_1297> field_7098 = entity -> entity instanceof class_1530;

    protected class_2338 field_51589;
    private class_2350 facing;

    protected class_1530(class_1299<? extends class_1530> type, class_1937 world) {
        super(type, world);
    }

    protected class_1530(class_1299<? extends class_1530> type, class_1937 world, class_2338 pos) {
        this(type, world);
        this.field_51589 = pos;
    }

    public class_2338 method_59940() {
        return field_51589;
    }

    public class_2350 method_5735() {
        return facing;
    }

    protected void method_6892(class_2350 facing) {
        this.facing = facing;
        method_6895();
    }

    /** Moves the entity and its box to where the subclass puts them, once both position and facing are known. */
    protected void method_6895() {
        if (field_51589 != null && facing != null) {
            class_238 box = method_59943(field_51589, facing);
            setPos(box.center());
            setBoundingBox(box);
        }
    }

    protected abstract class_238 method_59943(class_2338 pos, class_2350 facing);

    /** The box moved half a block back into the blocks it hangs on. */
    protected class_238 method_59941() {
        class_2350 back = facing.getOpposite();
        return method_5829().offset(back.offsetX() * 0.5, back.offsetY() * 0.5, back.offsetZ() * 0.5).method_1011(1.0E-7);
    }

    public abstract boolean method_6888();

    public abstract void method_6889(class_1297 breaker);

    public abstract void method_6894();

    /** The attached position is the block the given point lies in. */
    @Override
    public void method_5814(double x, double y, double z) {
        field_51589 = class_2338.ofFloored(x, y, z);
        method_6895();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10566("TileX", field_51589.x());
        nbt.method_10566("TileY", field_51589.y());
        nbt.method_10566("TileZ", field_51589.z());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        field_51589 = new class_2338(nbt.getInt("TileX"), nbt.getInt("TileY"), nbt.getInt("TileZ"));
    }

    /** What the game does when a player breaks the entity: it breaks, then leaves the world. */
    public void breakBy(class_1297 breaker) {
        method_6889(breaker);
        method_37908().entities.remove(this);
    }
}
