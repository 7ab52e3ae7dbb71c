// Stand-in for Minecraft's TypedActionResult: an action result with the stack it leaves.
package net.minecraft;

public record class_1271<T>(class_1269 result, T value) {

    /** Success that swings the hand, or consume that does not. */
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(swingHand ? class_1269.field_5812 : class_1269.field_21466, value);
    }
}
