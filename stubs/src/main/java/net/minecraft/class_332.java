// Stand-in for Minecraft's DrawContext: records the textures, fills and texts it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    public final List<Texture> textures = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        textures.add(new Texture(texture, x, y, width, height));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    /**
     * Keeps only the string, dropping position and colour; Minecraft's DrawContext draws it
     * centred with a shadow.
     */
    public void method_27534(Object textRenderer, class_2561 text, int centerX, int y, int color) {
        texts.add(text.getString());
    }

    public record Texture(class_2960 texture, int x, int y, int width, int height) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }
}
