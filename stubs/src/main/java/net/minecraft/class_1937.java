// Stand-in for Minecraft's World: a client or server side with blocks at chosen positions, its entities and the stacks dropped in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<class_1799> drops = new ArrayList<>();
    private final boolean client;

    public class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2680.AIR);
    }

    /** True when no solid block intersects the entity's box. */
    public boolean method_17892(class_1297 entity) {
        return blocks.entrySet().stream().noneMatch(block -> block.getValue().solid()
                && entity.method_5829().intersects(new class_238(block.getKey().x(), block.getKey().y(), block.getKey().z(),
                        block.getKey().x() + 1, block.getKey().y() + 1, block.getKey().z() + 1)));
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return entities.stream().filter(entity -> entity != except && entity.method_5829().intersects(box)
                && predicate.test(entity)).toList();
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public void method_43275(class_1297 entity, class_5712 event, class_243 pos) {
    }
}
