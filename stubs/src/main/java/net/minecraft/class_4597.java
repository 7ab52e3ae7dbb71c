// Stand-in for Minecraft's VertexConsumerProvider: hands out consumers that record every vertex with its render layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_4597 {
    public final List<class_4588.Vertex> vertices = new ArrayList<>();

    public class_4588 getBuffer(class_1921 layer) {
        return new class_4588(layer, vertices);
    }
}
