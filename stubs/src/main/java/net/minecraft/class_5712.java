// Stand-in for Minecraft's GameEvent: a named event (no listener hears it in the stand-in).
package net.minecraft;

public record class_5712(String name) {
    /** Emitted when a hung letter breaks. */
    public static final class_5712 field_28733 = new class_5712("entity_break");
    /** ENTITY_PLACE. */
    public static final class_5712 field_28738 = new class_5712("entity_place");
}
