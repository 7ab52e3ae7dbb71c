// Stand-in for Minecraft's NativeImageBackedTexture: the image a texture shows.
package net.minecraft;

public final class class_1043 implements AutoCloseable {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public class_1011 image() {
        return image;
    }

    /** Nothing reaches a GPU. */
    public void method_4524() {
    }

    @Override
    public void close() {
        image.close();
    }
}
