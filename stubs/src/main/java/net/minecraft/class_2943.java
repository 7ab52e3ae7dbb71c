// Stand-in for Minecraft's TrackedDataHandlerRegistry: how a tracked value is copied when sent to a client.
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_2943 {
    public static final Handler<class_1799> field_13322 = new Handler<>(class_1799::method_7972);
    public static final Handler<Integer> field_13327 = new Handler<>(value -> value);

    private class_2943() {
    }

    public record Handler<T>(UnaryOperator<T> copy) {
    }
}
