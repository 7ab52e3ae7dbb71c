// Stand-in for Minecraft's RegistryWrapper: the lookup handed to item stack save and load (the stand-in needs none).
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
        class_7874 NONE = new class_7874() {
        };
    }
}
