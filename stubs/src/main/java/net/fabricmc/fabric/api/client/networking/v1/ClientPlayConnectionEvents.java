// Stand-in for Fabric API's ClientPlayConnectionEvents: the disconnect event.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>();

    private ClientPlayConnectionEvents() {
    }

    public interface Disconnect {
        /** The stand-in has no network handler, so the handler is null. */
        void onPlayDisconnect(Object handler, class_310 client);
    }
}
