// Stand-in for Minecraft's RenderLayer: a named layer drawing one texture.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {

    public static class_1921 method_23572(class_2960 texture) {
        return new class_1921("entity_solid", texture);
    }

    public static class_1921 method_23576(class_2960 texture) {
        return new class_1921("entity_cutout", texture);
    }

    /**
     * The outline flag is ignored here.
     */
    public static class_1921 method_24294(class_2960 texture, boolean affectsOutline) {
        return new class_1921("entity_translucent", texture);
    }
}
