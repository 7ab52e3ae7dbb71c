// Stand-in for Minecraft's EntitySpawnS2CPacket: an entity's type, position and one int of entity data.
package net.minecraft;

public record class_2604(class_1299<?> type, double x, double y, double z, int entityData) implements class_2596<class_2602> {

    public class_2604(class_1297 entity, int entityData, class_2338 pos) {
        this(entity.getType(), pos.x(), pos.y(), pos.z(), entityData);
    }

    public int method_11166() {
        return entityData;
    }
}
