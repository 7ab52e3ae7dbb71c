// Stand-in for Minecraft's TrackedData: the key of one tracked value.
package net.minecraft;

public final class class_2940<T> {
    final class_2943.Handler<T> handler;

    class_2940(class_2943.Handler<T> handler) {
        this.handler = handler;
    }
}
