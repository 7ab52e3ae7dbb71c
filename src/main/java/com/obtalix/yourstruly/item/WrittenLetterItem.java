/*
 * Defines how a written letter behaves. Using it in the air opens the viewer, and using it on a
 * block's side while sneaking creates a HungLetter positioned where the face was clicked. The
 * tooltip shows the signer and a hint. Placement reads the letter's aspect from the stack's LETTER
 * component to size the sheet and hands the anchor arithmetic to WallSheet.
 */
package com.obtalix.yourstruly.item;

import com.obtalix.yourstruly.YoursTruly;
import com.obtalix.yourstruly.YoursTrulyComponents;
import com.obtalix.yourstruly.entity.HungLetter;
import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;
import com.obtalix.yourstruly.letter.WallSheet;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_5712;

/**
 * A written letter. Used, it opens the viewer on the client; used while sneaking on a side of a block,
 * it hangs there as a {@link HungLetter}.
 */
public class WrittenLetterItem extends class_1792 {
    public WrittenLetterItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        // The same side check decides both whether the viewer opens and the flag in the returned
        // result.
        if (level.method_8608()) YoursTruly.screens().openViewer(held);
        return class_1271.method_29237(held, level.method_8608());
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        class_2350 face = context.method_8038();
        // Only sneaking on a side of a block hangs the letter.
        if (player == null || !player.method_21823() || face.method_10166().method_10178()) {
            return class_1269.field_5811;
        }

        class_1937 level = context.method_8045();
        // The neighbour of the clicked block on the clicked face; the click point below is
        // measured relative to this block's corner.
        class_2338 supportPos = context.method_8037().method_10093(face);
        class_1799 stack = context.method_8041();
        if (!player.method_7343(supportPos, face, stack)) return class_1269.field_5814;

        LetterAspect aspect = aspectOf(stack);
        // Example for a PORTRAIT sheet (4 by 6 pixels): a click at pointInBlock y 0.75 gives
        // fractionDown 0.25, so the row anchor is round(0.25 * 16 - 3) = 1, and a horizontally
        // centred click gives round(8 - 2) = 6. The anchors are not clamped here; WallSheet.box
        // clamps them when it builds the sheet's box.
        class_243 pointInBlock = context.method_17698().method_1020(class_243.method_24954(supportPos));
        HungLetter hung = new HungLetter(level, supportPos, face, stack,
            WallSheet.anchorFor(WallSheet.fractionAlong(pointInBlock, WallSheet.readerRight(face)), aspect.pixelsWide()),
            WallSheet.anchorFor(WallSheet.fractionDown(pointInBlock), aspect.pixelsTall()));
        // If the new entity's own check fails, nothing is spawned and the stack keeps its letter.
        if (!hung.method_6888()) return class_1269.field_21466;

        // The entity is added to the level only on the server, while the stack below is shrunk on
        // both sides.
        if (!level.method_8608()) {
            hung.method_6894();
            level.method_43275(player, class_5712.field_28738, hung.method_19538());
            level.method_8649(hung);
        }
        stack.method_57008(1, player);
        return class_1269.field_5812;
    }

    /** The aspect the stack's content was drawn in, or the default when it has none. */
    private static LetterAspect aspectOf(class_1799 stack) {
        LetterContent content = stack.method_57824(YoursTrulyComponents.LETTER);
        return content == null ? LetterAspect.DEFAULT : content.aspect();
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> lines, class_1836 flag) {
        LetterContent content = stack.method_57824(YoursTrulyComponents.LETTER);
        if (content != null && content.isSigned()) {
            lines.add(class_2561.method_43469("item.yourstruly.written_letter.by", content.author()).method_27692(class_124.field_1080));
        }
        lines.add(class_2561.method_43471("item.yourstruly.written_letter.hang").method_27692(class_124.field_1063));
    }
}
