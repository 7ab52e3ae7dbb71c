// Stand-in for Minecraft's StringIdentifiable: an enum saved under its string name.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public interface class_3542 {
    String method_15434();

    static <E extends Enum<E> & class_3542> class_7292<E> method_28140(Supplier<E[]> values) {
        return new class_7292<>(values.get());
    }

    final class class_7292<E extends Enum<E> & class_3542> implements Codec<E> {
        private final E[] values;

        private class_7292(E[] values) {
            this.values = values;
        }

        @Override
        public Object encode(E value) {
            return value.method_15434();
        }

        @Override
        public E decode(Object encoded) {
            for (E value : values) {
                if (value.method_15434().equals(encoded)) {
                    return value;
                }
            }
            // An unknown name throws here; Minecraft's codec reports it as an error result
            // instead.
            throw new IllegalArgumentException("Unknown element name: " + encoded);
        }
    }
}
