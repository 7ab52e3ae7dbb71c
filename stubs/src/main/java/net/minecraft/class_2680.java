// Stand-in for Minecraft's BlockState: only whether the block is solid and whether it is a redstone gate.
package net.minecraft;

public record class_2680(boolean solid, boolean redstoneGate) {
    public static final class_2680 AIR = new class_2680(false, false);
    public static final class_2680 STONE = new class_2680(true, false);
    public static final class_2680 REPEATER = new class_2680(false, true);

    public boolean method_51367() {
        return solid;
    }
}
