/*
 * Creates the two letter items and their item-registry keys under the mod namespace. It then feeds
 * each key's identifier with its item to a sink, so a loader registers both in one pass; the
 * instances are built when the class first loads.
 */
package com.obtalix.yourstruly;

import com.obtalix.yourstruly.item.LetterAndQuillItem;
import com.obtalix.yourstruly.item.WrittenLetterItem;

import java.util.function.BiConsumer;

import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Item keys and instances, exposed as pairs so each loader's registration is just a loop.
 */
public final class YoursTrulyItems {

    public static final class_5321<class_1792> LETTER_AND_QUILL_ID = key("letter_and_quill");
    public static final class_5321<class_1792> WRITTEN_LETTER_ID = key("written_letter");

    public static final class_1792 LETTER_AND_QUILL = new LetterAndQuillItem(new class_1792.class_1793());
    /**
     * Only the written letter gets extra settings, a maximum stack size of one and a rarity, while
     * the quill uses default settings.
     */
    public static final class_1792 WRITTEN_LETTER = new WrittenLetterItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8907));

    private YoursTrulyItems() {
    }

    public static void forEach(BiConsumer<class_2960, class_1792> sink) {
        sink.accept(LETTER_AND_QUILL_ID.method_29177(), LETTER_AND_QUILL);
        sink.accept(WRITTEN_LETTER_ID.method_29177(), WRITTEN_LETTER);
    }

    /**
     * The key belongs to the item registry, but forEach passes the sink only its identifier.
     */
    private static class_5321<class_1792> key(String path) {
        return class_5321.method_29179(class_7924.field_41197, YoursTruly.id(path));
    }
}
