/*
 * Draws a hung letter entity as a thin two-sided sheet with a strip of tape across its top edge.
 * method_3936 takes the letter's content, or a blank one in the entity's aspect, and gets its
 * front texture from LetterTextures. It then rotates the pose by the entity's facing and draws the
 * front face, the back face and the tape through the shared vertex helper before calling the
 * superclass. Sheet size in blocks comes from the content's aspect.
 */
package com.obtalix.yourstruly.client;

import com.obtalix.yourstruly.YoursTruly;
import com.obtalix.yourstruly.YoursTrulyComponents;
import com.obtalix.yourstruly.entity.HungLetter;
import com.obtalix.yourstruly.letter.LetterContent;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class HungLetterRenderer extends class_897<HungLetter> {
    /**
     * Half the sheet's thickness, 0.0078125 blocks; the front face sits at this depth on negative
     * z and the back face on positive z.
     */
    private static final float HALF_DEPTH = 0.5f / 64f;
    /**
     * This is HALF_DEPTH plus 0.001, so the tape quad lies just in front of the front face instead
     * of on the same plane.
     */
    private static final float TAPE_DEPTH = 0.0088125f;
    private static final float TAPE_HALF_HEIGHT = 2f / 64f;
    /**
     * 6/64 of a block; caps the tape's half width on wide sheets.
     */
    private static final float TAPE_MAX_HALF_WIDTH = 0.09375f;
    private static final class_2960 TAPE_TEXTURE = YoursTruly.id("textures/entity/letter_tape.png");

    public HungLetterRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(HungLetter entity) {

        // The shared back texture is always returned here; the front texture is chosen per content
        // inside method_3936.
        return LetterTextures.back();
    }

    @Override
    public void method_3936(HungLetter entity, float entityYaw, float partialTicks, class_4587 poseStack,
            class_4597 buffers, int lightCoords) {

        LetterContent content = entity.getLetter().method_57824(YoursTrulyComponents.LETTER);
        // A letter without content still renders, as a blank sheet in the entity's own aspect.
        if (content == null) {
            content = LetterContent.blank(entity.aspect());
        }
        class_2960 front = LetterTextures.front(content);

        // When content exists, its aspect sets the sheet size, not the entity's aspect.
        float halfWidth = content.aspect().blocksWide() / 2f;
        float halfHeight = content.aspect().blocksTall() / 2f;

        // This call and the matching one after the tape bracket the rotation, so it affects the
        // three draws but not the superclass call.
        poseStack.method_22903();
        // Turns 180 degrees minus 90 per step of method_10161: a value of 0 gives 180, 1 gives 90,
        // 2 gives 0 and 3 gives -90.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180 - entity.method_5735().method_10161() * 90));
        // face tells the sides apart only by the sign of z, so the front must be passed a negative
        // depth.
        face(buffers, poseStack, front, -HALF_DEPTH, halfWidth, halfHeight, lightCoords);
        face(buffers, poseStack, LetterTextures.back(), HALF_DEPTH, halfWidth, halfHeight, lightCoords);
        tape(buffers, poseStack, halfWidth, halfHeight, lightCoords);
        poseStack.method_22909();
        super.method_3936(entity, entityYaw, partialTicks, poseStack, buffers, lightCoords);
    }

    /**
     * Emits one quad at depth z. The vertex order is reversed between the two sides so each one
     * winds toward its own outward normal. Both sides map u 0 to the +x edge and v 0 to the top
     * edge.
     */
    private static void face(class_4597 buffers, class_4587 poseStack, class_2960 texture, float z,
            float halfWidth, float halfHeight, int light) {
        boolean front = z < 0;
        int normal = front ? -1 : 1;

        class_4587.class_4665 pose = poseStack.method_23760();
        class_4588 buffer = buffers.getBuffer(class_1921.method_23572(texture));

        if (front) {
            vertex(pose, buffer, halfWidth, -halfHeight, z, 0, 1, normal, light);
            vertex(pose, buffer, -halfWidth, -halfHeight, z, 1, 1, normal, light);
            vertex(pose, buffer, -halfWidth, halfHeight, z, 1, 0, normal, light);
            vertex(pose, buffer, halfWidth, halfHeight, z, 0, 0, normal, light);
        } else {
            vertex(pose, buffer, halfWidth, halfHeight, z, 0, 0, normal, light);
            vertex(pose, buffer, -halfWidth, halfHeight, z, 1, 0, normal, light);
            vertex(pose, buffer, -halfWidth, -halfHeight, z, 1, 1, normal, light);
            vertex(pose, buffer, halfWidth, -halfHeight, z, 0, 1, normal, light);
        }
    }

    private static void tape(class_4597 buffers, class_4587 poseStack, float sheetHalfWidth,
            float sheetHalfHeight, int light) {

        // Half width is 65% of the sheet's half width, capped: a sheet half width of 0.5 gives
        // 0.325, capped to 0.09375, while 0.125 gives about 0.081.
        float halfWidth = Math.min(TAPE_MAX_HALF_WIDTH, sheetHalfWidth * 0.65f);
        // The tape is centred 1/64 below the top edge and is 4/64 tall, so it sticks out 1/64
        // above the sheet and covers 3/64 of it.
        float centerY = sheetHalfHeight - 1f / 64f;
        float top = centerY + TAPE_HALF_HEIGHT;
        float bottom = centerY - TAPE_HALF_HEIGHT;

        class_4587.class_4665 pose = poseStack.method_23760();
        class_4588 buffer = buffers.getBuffer(class_1921.method_24294(TAPE_TEXTURE, false));

        vertex(pose, buffer, halfWidth, bottom, -TAPE_DEPTH, 0, 1, -1, light);
        vertex(pose, buffer, -halfWidth, bottom, -TAPE_DEPTH, 1, 1, -1, light);
        vertex(pose, buffer, -halfWidth, top, -TAPE_DEPTH, 1, 0, -1, light);
        vertex(pose, buffer, halfWidth, top, -TAPE_DEPTH, 0, 0, -1, light);
    }

    /**
     * Applies the pose to both position and normal. The first chained call receives -1, which has
     * every bit set, and the normal has only a z component.
     */
    private static void vertex(class_4587.class_4665 pose, class_4588 buffer, float x, float y, float z, float u,
            float v, int normalZ, int light) {
        buffer.method_56824(pose, x, y, z)
                .method_39415(-1)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(pose, 0, 0, normalZ);
    }
}
