// Stand-in for DataFixerUpper's RecordCodecBuilder: a record encodes to a Map of its named fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(O value, Map<String, Object> fields) {
        fields.put(field.name(), field.codec().encode(getter.apply(value)));
    }

    public static final class Instance<O> {
        /**
         * Only a four-field group exists here; DataFixerUpper's Instance has group overloads for
         * other field counts.
         */
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {

        public Codec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return Codec.of(value -> {
                Map<String, Object> fields = new LinkedHashMap<>();
                f1.write(value, fields);
                f2.write(value, fields);
                f3.write(value, fields);
                f4.write(value, fields);
                return fields;
            }, encoded -> {
                Map<?, ?> fields = (Map<?, ?>) encoded;
                return constructor.apply(f1.field.read(fields), f2.field.read(fields), f3.field.read(fields),
                        f4.field.read(fields));
            });
        }
    }
}
