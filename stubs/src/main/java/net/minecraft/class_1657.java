// Stand-in for Minecraft's PlayerEntity (with LivingEntity): a name, two hands, an inventory, sneaking and creative flags.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1297 {
    public boolean sneaking;
    public boolean creative;
    private final String name;
    private final Inventory inventory = new Inventory();
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;

    public class_1657(class_1937 world, String name) {
        super(null, world);
        this.name = name;
    }

    public class_2561 method_5477() {
        return class_2561.literal(name);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public boolean method_56992() {
        return creative;
    }

    public boolean method_21823() {
        return sneaking;
    }

    /**
     * Always true here, unlike the game, which checks the player's building ability.
     */
    public boolean method_7343(class_2338 pos, class_2350 side, class_1799 stack) {
        return true;
    }

    public Inventory method_31548() {
        return inventory;
    }

    public static final class Inventory {
        public final List<class_1799> stacks = new ArrayList<>();

        /**
         * Appends without merging or a slot limit, unlike the game's inventory.
         */
        public void method_7398(class_1799 stack) {
            stacks.add(stack);
        }
    }
}
