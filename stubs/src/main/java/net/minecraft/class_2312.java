// Stand-in for Minecraft's AbstractRedstoneGateBlock (repeaters and comparators).
package net.minecraft;

public final class class_2312 {
    private class_2312() {
    }

    public static boolean method_9999(class_2680 state) {
        return state.redstoneGate();
    }
}
