// Stand-in for Fabric API's FabricModelPredicateProviderRegistry: model predicates by item and id.
package net.fabricmc.fabric.api.object.builder.v1.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;

public final class FabricModelPredicateProviderRegistry {
    private static final Map<class_1792, Map<class_2960, Provider>> PROVIDERS = new HashMap<>();

    private FabricModelPredicateProviderRegistry() {
    }

    public static void register(class_1792 item, class_2960 id, Provider provider) {
        PROVIDERS.computeIfAbsent(item, key -> new HashMap<>()).put(id, provider);
    }

    /**
     * The game also checks global predicates, such as cooldown; this stub keeps only per-item
     * ones.
     */
    public static Provider get(class_1792 item, class_2960 id) {
        return PROVIDERS.getOrDefault(item, Map.of()).get(id);
    }

    public interface Provider {
        float call(class_1799 stack, class_1937 world, class_1297 entity, int seed);
    }
}
