// The stand-in game's part: boots the mod from fabric.mod.json as Fabric Loader does, then acts for one player in a server and a client world.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2604;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3231;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5321;
import net.minecraft.class_5617;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_811;
import net.minecraft.class_897;

public final class Host {
    public static final class_5321<class_1761> TOOLS_AND_UTILITIES =
            class_5321.method_29179(class_7924.field_44688, class_2960.method_60656("tools_and_utilities"));
    /** Full light, as a block lit by the sky. */
    private static final int LIGHT = 0xF000F0;

    private static String modId;

    public final class_1937 server = new class_1937(false);
    public final class_1937 client = new class_1937(true);
    public final class_3222 player;

    /** Boots the mod (once) and connects a player of that name. */
    public Host(String playerName) {
        boot();
        player = new class_3222(server, playerName);
        ServerPlayNetworking.connect(player);
    }

    /** Reads fabric.mod.json from the class path, creates its main, then its client entrypoints and calls them. */
    public static synchronized void boot() {
        if (modId != null) {
            return;
        }
        JsonObject mod;
        try (Reader reader = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream("fabric.mod.json"),
                StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        modId = mod.get("id").getAsString();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main.getAsString())).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client.getAsString())).onInitializeClient();
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot create entrypoint " + className, exception);
        }
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(modId, path);
    }

    public static class_1792 item(String path) {
        return class_7923.field_41178.get(id(path));
    }

    /** What the Tools & Utilities tab lists when it is built. */
    public static List<class_1792> toolsTab() {
        return ItemGroupEvents.build(TOOLS_AND_UTILITIES).items;
    }

    public class_1799 held() {
        return player.method_5998(class_1268.field_5808);
    }

    /** The player uses what the main hand holds, in the air, on one side. */
    public class_1271<class_1799> use(class_1937 world) {
        return held().getItem().method_7836(world, player, class_1268.field_5808);
    }

    /** The player uses what the main hand holds on a face of the block at pos, hitting it at hit. */
    public class_1269 useOn(class_2338 pos, class_2350 side, class_243 hit) {
        return held().getItem().method_7884(new class_1838(server, player, class_1268.field_5808, pos, side, hit));
    }

    public static List<String> tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        stack.getItem().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        return lines.stream().map(class_2561::getString).toList();
    }

    public static class_437 screen() {
        return class_310.method_1551().currentScreen;
    }

    /** Draws the current screen and returns what it drew. */
    public static class_332 draw() {
        class_332 context = new class_332();
        screen().render(context, 0, 0, 0);
        return context;
    }

    /** Presses a mouse button at the first point, drags it through the others and releases it at the last. */
    public static void stroke(int button, double... points) {
        class_437 screen = screen();
        screen.method_25402(points[0], points[1], button);
        for (int i = 2; i < points.length; i += 2) {
            screen.method_25403(points[i], points[i + 1], button, points[i] - points[i - 2], points[i + 1] - points[i - 1]);
        }
        screen.method_25406(points[points.length - 2], points[points.length - 1], button);
    }

    /** Clicks the middle of the current screen's button with that label. */
    public static void press(String label) {
        screen().children().stream().filter(button -> button.message().getString().equals(label)).findFirst()
                .ifPresent(button -> stroke(0, button.x() + button.width() / 2.0, button.y() + button.height() / 2.0));
    }

    /** The game saves the entity and loads the data into a new entity of its type. */
    public static class_1297 saveAndLoad(class_1297 entity) {
        class_2487 data = new class_2487();
        entity.method_5652(data);
        class_1297 loaded = entity.getType().create(entity.method_37908());
        loaded.method_5749(data);
        return loaded;
    }

    /** The server sends the entity's spawn packet and tracked data; the client makes its own copy. */
    public class_1297 sendToClient(class_1297 entity) {
        class_2604 packet = (class_2604) entity.method_18002(new class_3231());
        class_1297 copy = packet.type().create(client);
        copy.method_31471(packet);
        entity.getDataTracker().sendTo(copy.getDataTracker());
        client.entities.add(copy);
        return copy;
    }

    /** Renders the entity through the renderer registered for its type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_4597 render(class_1297 entity) {
        class_4597 buffers = new class_4597();
        class_897 renderer = ((class_5617) EntityRendererRegistry.get((class_1299) entity.getType())).create(new class_5617.class_5618());
        renderer.method_3936(entity, 0, 0, new class_4587(), buffers, LIGHT);
        return buffers;
    }

    /** Renders the stack through the item renderer registered for its item. */
    public static class_4597 render(class_1799 stack) {
        class_4597 buffers = new class_4597();
        BuiltinItemRendererRegistry.INSTANCE.get(stack.getItem())
                .render(stack, class_811.GUI, new class_4587(), buffers, LIGHT, 0);
        return buffers;
    }

    /** The client leaves the world. */
    public static void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.onPlayDisconnect(null, class_310.method_1551()));
    }
}
