// Stand-in for Minecraft's Screen: size, title, button children and the input hooks; a click no override handles goes to the button under it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    /** The stand-in keyboard: whether shift is held. */
    public static boolean shiftDown;

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    /** The stand-in draws no glyphs, so there is no text renderer. */
    protected final Object field_22793 = null;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        children.clear();
        method_25426();
    }

    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<class_4185> children() {
        return children;
    }

    /** Draws the screen, then its buttons. */
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        children.forEach(button -> context.method_27534(field_22793, button.message(), button.x() + button.width() / 2, button.y(), -1));
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }

    public static boolean method_25442() {
        return shiftDown;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_4185 child : List.copyOf(children)) {
            if (button == 0 && child.contains(mouseX, mouseY)) {
                child.press();
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }
}
