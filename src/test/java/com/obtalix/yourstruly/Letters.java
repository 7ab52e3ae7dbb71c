package com.obtalix.yourstruly;

import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;

import net.minecraft.class_1011;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5253;

/** Letters and stacks the tests start from. */
final class Letters {
    static final int BLUE = 0xFF2878FF;
    static final int RED = 0xFFE83B3B;
    static final int PAPER = 0xFFF2E4C0;

    private Letters() {
    }

    /** A sheet with the given canvas cells painted blue. */
    static LetterContent painted(LetterAspect aspect, String author, int... cells) {
        int[] paint = new int[aspect.canvasArea()];
        for (int cell : cells) {
            paint[cell] = BLUE;
        }
        return LetterContent.of(aspect, paint, author);
    }

    static class_1799 stack(class_1792 item, LetterContent content) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(YoursTrulyComponents.LETTER, content);
        return stack;
    }

    /** The ARGB colour of a pixel of a registered texture. */
    static int pixel(class_2960 texture, int x, int y) {
        class_1011 image = class_310.method_1551().method_1531().textures.get(texture).image();
        return class_5253.class_8045.method_60675(image.method_4315(x, y));
    }
}
