// Stand-in for Minecraft's NativeImageBackedTexture: an image and how often it was uploaded.
package net.minecraft;

public final class class_1043 implements AutoCloseable {
    private final class_1011 image;
    private int uploads;
    private boolean closed;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public class_1011 image() {
        return image;
    }

    public void method_4524() {
        uploads++;
    }

    public int uploads() {
        return uploads;
    }

    public boolean closed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
        image.close();
    }
}
