// Stand-in for Minecraft's SoundEvents: the sounds the mod plays, as ids.
package net.minecraft;

public final class class_3417 {
    /** Played when a hung letter breaks. */
    public static final class_2960 field_14585 = class_2960.method_60656("letter.break");
    /** Played when a hung letter is placed. */
    public static final class_2960 field_14844 = class_2960.method_60656("letter.place");
    /** The editor's drawing sound. */
    public static final class_2960 field_43155 = class_2960.method_60656("letter.draw");

    private class_3417() {
    }
}
