// Stand-in for DataFixerUpper's Codec: encodes to and decodes from plain values (String, int[], byte[], Map) that the NbtCompound stand-in holds; a malformed value throws.
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.function.Function;
import java.util.stream.IntStream;

public interface Codec<A> {
    Codec<String> STRING = of(value -> value, value -> (String) value);
    Codec<ByteBuffer> BYTE_BUFFER = of(buffer -> {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return bytes;
    }, value -> ByteBuffer.wrap(((byte[]) value).clone()));
    Codec<IntStream> INT_STREAM = of(IntStream::toArray, value -> IntStream.of((int[]) value));

    /**
     * DataFixerUpper's encode and decode take a DynamicOps and return a DataResult; here they
     * return the value itself.
     */
    Object encode(A value);

    A decode(Object encoded);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object encoded) {
                return decoder.apply(encoded);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), encoded -> to.apply(decode(encoded)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(this, name, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(this, name, true, defaultValue);
    }
}
