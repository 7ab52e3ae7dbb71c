// Stand-in for Minecraft's DataTracker: stores an entity's tracked values and tells it of each change.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_2945 {
    private final class_1297 entity;
    private final Map<class_2940<?>, Object> values;

    private class_2945(class_1297 entity, Map<class_2940<?>, Object> values) {
        this.entity = entity;
        this.values = values;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2943.Handler<T> handler) {
        // The owner class is ignored here; the game numbers each key per entity class.
        return new class_2940<>(handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Tracked data is not registered for " + entity);
        }
        return (T) values.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!Objects.equals(method_12789(key), value)) {
            values.put(key, value);
            entity.method_5674(key);
        }
    }

    /** Sends every value to another tracker, as the game syncs an entity to a client. */
    @SuppressWarnings("unchecked")
    public void sendTo(class_2945 client) {
        values.forEach((key, value) -> client.method_12778((class_2940<Object>) key, ((class_2943.Handler<Object>) key.handler).copy().apply(value)));
    }

    public static final class class_9222 {
        private final class_1297 entity;
        private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

        public class_9222(class_1297 entity) {
            this.entity = entity;
        }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            // A key added twice is overwritten here, unlike the game's builder, which throws.
            values.put(key, value);
            return this;
        }

        public class_2945 build() {
            return new class_2945(entity, values);
        }
    }
}
