package com.obtalix.yourstruly;

import com.obtalix.yourstruly.entity.HungLetter;

import java.util.function.BiConsumer;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Entity types and their registry keys, exposed as id/type pairs for registration.
 */
public final class YoursTrulyEntities {

    /**
     * Its location, yourstruly:hung_letter, is the id forEach registers under, so it must stay in
     * step with the "hung_letter" passed to the builder below.
     */
    public static final class_5321<class_1299<?>> HUNG_LETTER_ID = key("hung_letter");

    /** A letter hung in the world. */
    public static final class_1299<HungLetter> HUNG_LETTER = class_1299.class_1300
            .<HungLetter>method_5903(HungLetter::new, class_1311.field_17715)
            .method_17687(0.5F, 0.5F)
            .method_55687(0.0F)
            // Tracking range and update interval; the letter never moves.
            .method_27299(10)
            .method_27300(Integer.MAX_VALUE)
            .method_5905("hung_letter");

    private YoursTrulyEntities() {
    }

    /**
     * Pairs the key's id with the type; registering the type under any other id would split it
     * from HUNG_LETTER_ID.
     */
    public static void forEach(BiConsumer<class_2960, class_1299<?>> sink) {
        sink.accept(HUNG_LETTER_ID.method_29177(), HUNG_LETTER);
    }

    /**
     * Builds a key in the entity-type registry under this mod's namespace.
     */
    private static class_5321<class_1299<?>> key(String path) {
        return class_5321.method_29179(class_7924.field_41266, YoursTruly.id(path));
    }
}
