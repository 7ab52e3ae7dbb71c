// Stand-in for Minecraft's TextureManager: the registered textures by id (nothing reaches a GPU).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TextureManager {
    public final Map<class_2960, class_1043> textures = new LinkedHashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) {
        textures.put(id, texture);
    }

    public void method_4615(class_2960 id) {
        class_1043 texture = textures.remove(id);
        if (texture != null) {
            texture.close();
        }
    }
}
