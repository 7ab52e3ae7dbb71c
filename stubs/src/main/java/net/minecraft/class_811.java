// Stand-in for Minecraft's ModelTransformationMode: where an item is being drawn.
package net.minecraft;

public enum class_811 {
    GUI, FIXED
}
