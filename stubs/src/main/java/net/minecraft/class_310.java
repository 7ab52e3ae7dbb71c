// Stand-in for Minecraft's MinecraftClient: a fixed-size window with one current screen, the resource, texture and sound managers, and a task queue.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;
import java.util.Queue;

public final class class_310 {
    private static class_310 instance;

    /** The scaled window size screens are laid out in. */
    public final int width = 427;
    public final int height = 240;
    public ResourceManager resources = ResourceManager.CLASS_PATH;
    public class_437 currentScreen;
    private final TextureManager textures = new TextureManager();
    private final SoundManager sounds = new SoundManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    private class_310() {
        RenderSystem.initRenderThread();
    }

    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    /** The old screen is removed, then the new one is initialised to the window size. */
    public void method_1507(class_437 screen) {
        if (currentScreen != null) {
            currentScreen.method_25432();
        }
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    public ResourceManager method_1478() {
        return resources;
    }

    public TextureManager method_1531() {
        return textures;
    }

    public SoundManager method_1483() {
        return sounds;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, as the render thread does each frame. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
