// Stand-in for Minecraft's EntityRendererFactory: makes a renderer from the client's render context.
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    final class class_5618 {
    }
}
