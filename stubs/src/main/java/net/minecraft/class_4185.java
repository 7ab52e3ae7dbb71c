// Stand-in for Minecraft's ButtonWidget: a labelled rectangle that runs its action when pressed.
package net.minecraft;

public record class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /**
     * Bounds only; Minecraft's widget also needs it active and visible.
     */
    public boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void press() {
        onPress.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * Unset, these stay 0; Minecraft's builder defaults to 150 by 20.
         */
        private int x, y, width, height;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
