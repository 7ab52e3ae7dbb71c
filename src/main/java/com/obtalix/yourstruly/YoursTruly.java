package com.obtalix.yourstruly;

import java.util.function.Consumer;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/**
 * Common, loader-neutral constants: the mod id, the asset-id factory, and the client-side
 * seams that loader entrypoints fill in during initialization.
 */
public final class YoursTruly {

    public static final String MOD_ID = "yourstruly";

    /**
     * Starts as NONE, so screens() never returns null unless setScreens is given null.
     */
    private static LetterScreens screens = LetterScreens.NONE;
    /**
     * Drops every payload until a loader installs a sender through setServerSender.
     */
    private static Consumer<class_8710> toServer = payload -> {
    };

    private YoursTruly() {
    }

    /**
     * For example, id("letter") gives yourstruly:letter.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    public static LetterScreens screens() {
        return screens;
    }

    public static void setScreens(LetterScreens screens) {
        YoursTruly.screens = screens;
    }

    public static void setServerSender(Consumer<class_8710> sender) {
        YoursTruly.toServer = sender;
    }

    public static void sendToServer(class_8710 payload) {
        toServer.accept(payload);
    }
}
