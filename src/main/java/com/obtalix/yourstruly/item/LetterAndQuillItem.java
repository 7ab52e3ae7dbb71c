package com.obtalix.yourstruly.item;

import com.obtalix.yourstruly.YoursTruly;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * A letter and quill: a blank or drafted letter. Used, it opens the editor on the client.
 */
public class LetterAndQuillItem extends class_1792 {
    public LetterAndQuillItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Only the client opens the editor; both sides return the held stack unchanged.
        class_1799 held = player.method_5998(hand);
        if (level.method_8608()) YoursTruly.screens().openEditor(held, hand);
        return class_1271.method_29237(held, level.method_8608());
    }
}
