// Stand-in for Blaze3D's RenderSystem: only knows which thread is the render thread (the one that made the client).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static Thread renderThread;

    private RenderSystem() {
    }

    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }
}
