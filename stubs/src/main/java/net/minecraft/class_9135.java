// Stand-in for Minecraft's PacketCodecs: the basic stream codecs, with var-int lengths checked against their bounds.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class class_9135 {
    public static final class_9139<ByteBuf, Boolean> field_48547 = class_9139.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final class_9139<ByteBuf, Integer> field_49675 = class_9139.of(ByteBuf::writeInt, ByteBuf::readInt);

    private class_9135() {
    }

    public static class_9139<ByteBuf, String> method_56364(int maxLength) {
        return class_9139.of((buf, value) -> {
            if (value.length() > maxLength) {
                throw new IllegalArgumentException("String too long: " + value.length() + " > " + maxLength);
            }
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            writeVarInt(buf, bytes.length);
            buf.writeBytes(bytes);
        }, buf -> {
            byte[] bytes = new byte[bounded(readVarInt(buf), maxLength * 3)];
            buf.readBytes(bytes);
            String value = new String(bytes, StandardCharsets.UTF_8);
            bounded(value.length(), maxLength);
            return value;
        });
    }

    public static <T> class_9139<ByteBuf, T> method_56375(IntFunction<T> byId, ToIntFunction<T> toId) {
        return class_9139.of((buf, value) -> writeVarInt(buf, toId.applyAsInt(value)), buf -> byId.apply(readVarInt(buf)));
    }

    public static class_9139<ByteBuf, byte[]> method_56895(int maxLength) {
        return class_9139.of((buf, value) -> {
            writeVarInt(buf, bounded(value.length, maxLength));
            buf.writeBytes(value);
        }, buf -> {
            byte[] bytes = new byte[bounded(readVarInt(buf), maxLength)];
            buf.readBytes(bytes);
            return bytes;
        });
    }

    public static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_58000(int maxLength) {
        return element -> class_9139.of((buf, list) -> {
            writeVarInt(buf, bounded(list.size(), maxLength));
            list.forEach(value -> element.encode(buf, value));
        }, buf -> {
            int size = bounded(readVarInt(buf), maxLength);
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(element.decode(buf));
            }
            return list;
        });
    }

    /**
     * Failures here throw IllegalArgumentException; Minecraft's codecs throw Netty's
     * EncoderException or DecoderException.
     */
    private static int bounded(int length, int maxLength) {
        if (length < 0 || length > maxLength) {
            throw new IllegalArgumentException("Length " + length + " is past the bound " + maxLength);
        }
        return length;
    }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("VarInt too big");
    }
}
