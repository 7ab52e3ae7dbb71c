// Stand-in for Fabric API's ServerPlayNetworking: decodes the bytes a client sent and hands the payload to its receiver.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** The stand-in server runs each task at once. */
    private static final Executor SERVER = Runnable::run;
    /** The player whose client is connected. */
    private static class_3222 connected;

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void connect(class_3222 player) {
        connected = player;
    }

    /** Reads the payload id, then the payload through its registered codec. */
    @SuppressWarnings("unchecked")
    public static void receive(class_9129 bytes) {
        class_2960 id = class_2960.parse(class_9135.method_56364(32767).decode(bytes));
        class_8710 payload = PayloadTypeRegistry.playC2S().codec(id).decode(bytes);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null) {
            handler.receive(payload, new Context(SERVER, connected));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(Executor server, class_3222 player) {
    }
}
