/*
 * Handles a client request to write a letter, carrying the chosen hand, a seal flag and the letter
 * content, encoded by STREAM_CODEC in that field order. handle drops content outside its limits,
 * then requires the named hand to hold the letter-and-quill item. Sealing builds a written-letter
 * item with the player's name as author; otherwise a one-count copy of the held stack gets the
 * content with a blank author. Either result goes through takeOne, which adjusts the held stack.
 */
package com.obtalix.yourstruly.net;

import com.obtalix.yourstruly.YoursTruly;
import com.obtalix.yourstruly.YoursTrulyComponents;
import com.obtalix.yourstruly.YoursTrulyItems;
import com.obtalix.yourstruly.letter.LetterContent;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record WriteLetterPayload(boolean mainHand, boolean seal, LetterContent content) implements class_8710 {
    public static final class_8710.class_9154<WriteLetterPayload> TYPE =
        new class_8710.class_9154<>(YoursTruly.id("write_letter"));

    /**
     * Codec entries must follow the record's component order, since the constructor receives them
     * positionally.
     */
    public static final class_9139<class_9129, WriteLetterPayload> STREAM_CODEC =
        class_9139.method_56436(
            class_9135.field_48547, WriteLetterPayload::mainHand,
            class_9135.field_48547, WriteLetterPayload::seal,
            LetterContent.STREAM_CODEC, WriteLetterPayload::content,
            WriteLetterPayload::new
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(class_3222 player, WriteLetterPayload payload) {
        LetterContent content = payload.content();
        // Oversized content is ignored silently, leaving the held item untouched.
        if (!content.isWithinLimits()) {
            return;
        }

        // A false flag selects the off hand.
        class_1268 hand = payload.mainHand() ? class_1268.field_5808 : class_1268.field_5810;
        class_1799 held = player.method_5998(hand);
        // The server re-checks the held item, so a payload naming a hand with any other item
        // changes nothing.
        if (!held.method_31574(YoursTrulyItems.LETTER_AND_QUILL)) {
            return;
        }

        if (payload.seal()) {
            class_1799 written = new class_1799(YoursTrulyItems.WRITTEN_LETTER);
            written.method_57379(
                YoursTrulyComponents.LETTER,
                content.withAuthor(player.method_5477().getString())
            );
            takeOne(player, hand, held, written);
        } else {
            class_1799 draft = held.method_46651(1);
            draft.method_57379(YoursTrulyComponents.LETTER, content.withAuthor(""));
            takeOne(player, hand, held, draft);
        }
    }

    // Replaces a single held item outright; otherwise consumes one and hands the result over separately.
    private static void takeOne(class_3222 player, class_1268 hand,
                                class_1799 held, class_1799 result) {
        // Example: with three held, the stack drops to two and the letter goes into the inventory;
        // with one held, it is swapped in place.
        if (held.method_7947() == 1 && !player.method_56992()) {
            player.method_6122(hand, result);
        } else {
            held.method_57008(1, player);
            player.method_31548().method_7398(result);
        }
    }
}
