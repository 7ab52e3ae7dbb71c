// Stand-in for Minecraft's NativeImage: real ABGR pixels in memory; read decodes a PNG through javax.imageio.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * useStb is ignored here; Minecraft uses it to choose the native allocator.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage decoded = ImageIO.read(in);
        if (decoded == null) {
            throw new IOException("Not an image");
        }
        class_1011 image = new class_1011(decoded.getWidth(), decoded.getHeight(), false);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                image.method_4305(x, y, class_5253.class_8045.method_60675(decoded.getRGB(x, y)));
            }
        }
        return image;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    public int method_4315(int x, int y) {
        return pixels[index(x, y)];
    }

    public void method_4305(int x, int y, int abgr) {
        pixels[index(x, y)] = abgr;
    }

    private int index(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") is outside " + width + "x" + height);
        }
        return y * width + x;
    }

    /**
     * Frees nothing, so pixels stay readable; Minecraft's NativeImage frees its memory here.
     */
    @Override
    public void close() {
    }
}
