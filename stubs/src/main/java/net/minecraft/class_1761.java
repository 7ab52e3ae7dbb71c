// Stand-in for Minecraft's ItemGroup (a creative tab): the mod only names it in a registry key.
package net.minecraft;

public final class class_1761 {
    private class_1761() {
    }
}
