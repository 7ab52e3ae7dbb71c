// Stand-in for DataFixerUpper's MapCodec: one named field of a record, required or with a default.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public record MapCodec<A>(Codec<A> codec, String name, boolean optional, A defaultValue) {

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public A read(Map<?, ?> fields) {
        if (fields.containsKey(name)) {
            return codec.decode(fields.get(name));
        }
        if (!optional) {
            throw new IllegalArgumentException("No key " + name);
        }
        return defaultValue;
    }
}
