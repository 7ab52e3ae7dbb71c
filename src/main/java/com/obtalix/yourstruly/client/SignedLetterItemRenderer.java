/*
 * Renders a letter item as a flat two-sided sheet centred in the unit cube. The sheet's longer
 * side is fixed at MAX_SIZE and the shorter side follows the letter's pixel aspect ratio.
 * writtenProperty reports whether the stack carries letter content. render reads that content,
 * derives the sheet bounds and tilts the pose about the cube centre. It then emits the front face
 * with the letter's own texture and the back face with the shared back texture, each as four
 * vertices built by vertex. A stack without content draws nothing.
 */
package com.obtalix.yourstruly.client;

import com.obtalix.yourstruly.YoursTruly;
import com.obtalix.yourstruly.YoursTrulyComponents;
import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/**
 * Draws a written (signed) letter item as a tilted two-sided sheet, sized to
 * the letter's aspect ratio: the letter's own texture on the front and the
 * shared back texture on the other side.
 */
public final class SignedLetterItemRenderer {
	// item property: 1 when the stack carries letter content, 0 otherwise
	public static final class_2960 WRITTEN_PROPERTY = YoursTruly.id("written");

	/**
	 * Length of the sheet's longer side in unit-cube space; the shorter side is scaled down from
	 * this.
	 */
	private static final float MAX_SIZE = 0.82F;
	/**
	 * Both faces share this depth, which matches the z of the tilt pivot.
	 */
	private static final float Z = 0.5F; // face plane depth

	private SignedLetterItemRenderer() {
	}

	public static float writtenProperty(class_1799 stack) {
		return stack.method_57826(YoursTrulyComponents.LETTER) ? 1.0F : 0.0F;
	}

	public static void render(
		class_1799 stack,
		class_811 displayContext,
		class_4587 poseStack,
		class_4597 buffers,
		int lightCoords,
		int overlayCoords
	) {
		LetterContent content = stack.method_57824(YoursTrulyComponents.LETTER);
		if (content == null) {
			return;
		}

		LetterAspect aspect = content.aspect();
		// The float cast avoids integer division. For example, 16 wide by 24 tall gives a ratio of
		// about 0.667, so sizeX ≈ 0.547 and sizeY = 0.82.
		float ratio = (float) aspect.pixelsWide() / aspect.pixelsTall();
		float sizeX = ratio >= 1.0F ? MAX_SIZE : MAX_SIZE * ratio;
		float sizeY = ratio >= 1.0F ? MAX_SIZE / ratio : MAX_SIZE;
		// This centres the sheet in the cube. Continuing the example, minX ≈ 0.227, maxX ≈ 0.773,
		// minY = 0.09 and maxY = 0.91.
		float minX = (1.0F - sizeX) / 2.0F;
		float maxX = minX + sizeX;
		float minY = (1.0F - sizeY) / 2.0F;
		float maxY = minY + sizeY;

		class_2960 front = LetterTextures.front(content);

		poseStack.method_22903();
		// tilt the sheet around the block centre
		poseStack.method_46416(0.5F, 0.5F, 0.5F);
		poseStack.method_22907(class_7833.field_40718.rotationDegrees(-12.0F));
		// Translating back after the rotation makes the cube centre the pivot instead of the
		// corner at the origin.
		poseStack.method_46416(-0.5F, -0.5F, -0.5F);
		// Both faces are emitted under the same tilted pose, before method_22909 ends the
		// transform.
		face(buffers, poseStack, front, true, minX, maxX, minY, maxY, lightCoords, overlayCoords);
		face(buffers, poseStack, LetterTextures.back(), false, minX, maxX, minY, maxY, lightCoords, overlayCoords);
		poseStack.method_22909();
	}

	private static void face(
		class_4597 buffers,
		class_4587 poseStack,
		class_2960 texture,
		boolean front,
		float minX,
		float maxX,
		float minY,
		float maxY,
		int lightCoords,
		int overlayCoords
	) {
		// The normal points toward +z for the front and toward -z for the back, to match each
		// face's winding.
		int normalZ = front ? 1 : -1;
		class_4587.class_4665 pose = poseStack.method_23760();
		// Each face asks for its own buffer, keyed by that face's texture.
		class_4588 buffer = buffers.getBuffer(class_1921.method_23576(texture));
		if (front) {
			// v is 1 at minY and 0 at maxY, so the texture's top row lands on the sheet's upper
			// edge.
			vertex(pose, buffer, minX, minY, 0.0F, 1.0F, normalZ, lightCoords, overlayCoords);
			vertex(pose, buffer, maxX, minY, 1.0F, 1.0F, normalZ, lightCoords, overlayCoords);
			vertex(pose, buffer, maxX, maxY, 1.0F, 0.0F, normalZ, lightCoords, overlayCoords);
			vertex(pose, buffer, minX, maxY, 0.0F, 0.0F, normalZ, lightCoords, overlayCoords);
		} else {
			// reversed winding so the back face points the other way
			vertex(pose, buffer, minX, maxY, 0.0F, 0.0F, normalZ, lightCoords, overlayCoords);
			vertex(pose, buffer, maxX, maxY, 1.0F, 0.0F, normalZ, lightCoords, overlayCoords);
			vertex(pose, buffer, maxX, minY, 1.0F, 1.0F, normalZ, lightCoords, overlayCoords);
			vertex(pose, buffer, minX, minY, 0.0F, 1.0F, normalZ, lightCoords, overlayCoords);
		}
	}

	private static void vertex(
		class_4587.class_4665 pose,
		class_4588 buffer,
		float x,
		float y,
		float u,
		float v,
		int normalZ,
		int lightCoords,
		int overlayCoords
	) {
		// The position is passed with the pose at the fixed depth Z. The normal is passed with the
		// same pose along the z axis, using the face's sign.
		buffer.method_56824(pose, x, y, Z)
			.method_39415(-1)
			.method_22913(u, v)
			.method_22922(overlayCoords)
			.method_60803(lightCoords)
			.method_60831(pose, 0.0F, 0.0F, normalZ);
	}
}
