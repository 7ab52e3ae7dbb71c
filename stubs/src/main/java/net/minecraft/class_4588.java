// Stand-in for Minecraft's VertexConsumer: records each vertex's position and normal, transformed by the pose, and its texture coordinates.
package net.minecraft;

import java.util.List;

import org.joml.Vector3f;

public final class class_4588 {
    private final class_1921 layer;
    private final List<Vertex> vertices;
    private Vertex current;

    class_4588(class_1921 layer, List<Vertex> vertices) {
        this.layer = layer;
        this.vertices = vertices;
    }

    public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
        current = new Vertex(layer, pose.position().transformPosition(new Vector3f(x, y, z)));
        vertices.add(current);
        return this;
    }

    /**
     * Colour, overlay and light are dropped without being recorded; Minecraft's consumers write
     * them into the vertex.
     */
    public class_4588 method_39415(int argb) {
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        current.u = u;
        current.v = v;
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_60803(int light) {
        return this;
    }

    public class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
        current.normal = pose.normal().transform(new Vector3f(x, y, z));
        return this;
    }

    public static final class Vertex {
        public final class_1921 layer;
        public final Vector3f position;
        public float u;
        public float v;
        public Vector3f normal;

        Vertex(class_1921 layer, Vector3f position) {
            this.layer = layer;
            this.position = position;
        }
    }
}
