// Stand-in for Fabric API's ClientPlayNetworking: encodes a payload to bytes with its registered codec and sends them to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static void send(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9129 bytes = new class_9129();
        class_9135.method_56364(32767).encode(bytes, id.toString());
        PayloadTypeRegistry.playC2S().codec(id).encode(bytes, payload);
        ServerPlayNetworking.receive(bytes);
    }
}
