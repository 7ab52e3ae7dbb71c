/*
 * Shows a letter stack's front texture as a read-only framed sheet, with an optional signature
 * line above it and a done button below. The constructor falls back to LetterContent.EMPTY, so a
 * stack without content still opens. method_25426 builds the layout that method_25420 reads, so
 * drawing depends on it having run first.
 */
package com.obtalix.yourstruly.client;

import com.obtalix.yourstruly.YoursTrulyComponents;
import com.obtalix.yourstruly.letter.LetterContent;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Read-only view of a letter item's sheet. */
public class ViewLetterScreen extends class_437 {
	private static final int CANVAS_SIZE = 208;

	private final LetterContent content;
	private LetterLayout layout;

	public ViewLetterScreen(class_1799 stack) {
		super(class_2561.method_43471("screen.yourstruly.view"));
		LetterContent stored = stack.method_57824(YoursTrulyComponents.LETTER);
		this.content = stored != null ? stored : LetterContent.EMPTY;
	}

	@Override
	protected void method_25426() {
		// The sheet's top is half the screen height minus 4, but never less than 134. For example,
		// a height of 200 gives 96, which is raised to 134.
		int top = Math.max(134, field_22790 / 2 - 4);
		layout = LetterLayout.centered(content.aspect(), field_22789 / 2, top, CANVAS_SIZE);

		// The 80-wide button is centred horizontally and placed 8 below the sheet's bottom edge.
		method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
			.method_46434((field_22789 - 80) / 2, layout.bottom() + 8, 80, 20)
			.method_46431());
	}

	@Override
	public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		super.method_25420(graphics, mouseX, mouseY, partialTick);

		// frame around the sheet
		graphics.method_25294(layout.x() - 2, layout.y() - 2, layout.right() + 2, layout.bottom() + 2, LetterCanvas.PARCHMENT_EDGE);
		// The sheet's width and height come from the layout edges and are passed as both the drawn
		// size and the texture size.
		int w = layout.right() - layout.x();
		int h = layout.bottom() - layout.y();
		graphics.method_25290(
			LetterTextures.front(content),
			layout.x(), layout.y(),
			0.0F, 0.0F,
			w, h,
			w, h
		);

		if (content.isSigned()) {
			// The signature line is centred horizontally and drawn 14 above the sheet's top, in
			// the frame colour.
			graphics.method_27534(
				field_22793,
				class_2561.method_43469("gui.yourstruly.signed_by", content.author()),
				field_22789 / 2,
				layout.y() - 14,
				LetterCanvas.PARCHMENT_EDGE
			);
		}
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
