/*
 * Builds the one letter data component type from LetterContent's save codec and network stream
 * codec, and hands it to a registration sink under its id.
 */
package com.obtalix.yourstruly;

import com.obtalix.yourstruly.letter.LetterContent;

import java.util.function.BiConsumer;

import net.minecraft.class_2960;
import net.minecraft.class_9331;

public final class YoursTrulyComponents {

    public static final class_9331<LetterContent> LETTER =
            class_9331.<LetterContent>method_57873()
                    .method_57881(LetterContent.CODEC)
                    .method_57882(LetterContent.STREAM_CODEC)
                    .method_57880();

    private YoursTrulyComponents() {
    }

    public static void forEach(BiConsumer<class_2960, class_9331<?>> sink) {
        // The id is the mod namespace with the path letter.
        sink.accept(YoursTruly.id("letter"), LETTER);
    }
}
