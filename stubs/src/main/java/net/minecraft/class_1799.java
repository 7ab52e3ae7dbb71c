// Stand-in for Minecraft's ItemStack: an item, a count and data components; saved through the components' codecs.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Gives null for the empty stack, unlike the game, which gives air for any empty stack.
     */
    public class_1792 getItem() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_31574(class_1792 other) {
        return !method_7960() && item == other;
    }

    public class_1799 method_7972() {
        return method_46651(count);
    }

    public class_1799 method_46651(int newCount) {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, newCount);
        copy.components.putAll(components);
        return copy;
    }

    public void method_57008(int amount, class_1657 entity) {
        if (entity == null || !entity.method_56992()) {
            count -= amount;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /** Saves the item id, the count and each component through its codec. */
    @SuppressWarnings("unchecked")
    public class_2487 method_57358(class_7225.class_7874 registries) {
        // The registries argument is ignored here, unlike the game, which encodes through
        // registry-aware NBT codecs.
        class_2487 tag = new class_2487();
        tag.method_10566("id", class_7923.field_41178.getId(item).toString());
        tag.method_10566("count", count);
        Map<String, Object> saved = new LinkedHashMap<>();
        components.forEach((type, value) -> saved.put(class_7923.field_49658.getId(type).toString(),
                ((class_9331<Object>) type).codec().encode(value)));
        tag.method_10566("components", saved);
        return tag;
    }

    /** Empty when the data names no known item or a component does not decode. */
    @SuppressWarnings("unchecked")
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, Object element) {
        // Decoding ignores the registries argument too, unlike the game's registry-aware decoding.
        try {
            class_2487 tag = (class_2487) element;
            class_1792 item = class_7923.field_41178.get(class_2960.parse((String) tag.get("id")));
            if (item == null) {
                return Optional.empty();
            }
            class_1799 stack = new class_1799(item, (Integer) tag.get("count"));
            ((Map<String, Object>) tag.get("components")).forEach((id, value) -> {
                class_9331<Object> type = (class_9331<Object>) class_7923.field_49658.get(class_2960.parse(id));
                stack.components.put(type, type.codec().decode(value));
            });
            return Optional.of(stack);
        } catch (RuntimeException malformed) {
            return Optional.empty();
        }
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + class_7923.field_41178.getId(item) + " " + components.values();
    }
}
