// Stand-in for Minecraft's ItemUsageContext: a player using the stack in a hand on a block face at a hit point.
package net.minecraft;

public record class_1838(class_1937 world, class_1657 player, class_1268 hand, class_2338 pos, class_2350 side, class_243 hit) {

    public class_1657 method_8036() {
        return player;
    }

    public class_1937 method_8045() {
        return world;
    }

    public class_2338 method_8037() {
        return pos;
    }

    public class_2350 method_8038() {
        return side;
    }

    public class_243 method_17698() {
        return hit;
    }

    public class_1799 method_8041() {
        return player.method_5998(hand);
    }
}
