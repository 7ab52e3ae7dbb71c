/*
 * Opens the letter screens on the client by building the editor or viewer for the given stack and
 * making it the client's current screen; it is installed through YoursTruly.setScreens.
 */
package com.obtalix.yourstruly.client;

import com.obtalix.yourstruly.LetterScreens;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_310;

/** The client implementation of {@link LetterScreens}: plain screen construction. */
public final class ClientLetterScreens implements LetterScreens {

    @Override
    public void openEditor(class_1799 stack, class_1268 hand) {
        class_310.method_1551().method_1507(new EditLetterScreen(stack, hand));
    }

    @Override
    public void openViewer(class_1799 stack) {
        class_310.method_1551().method_1507(new ViewLetterScreen(stack));
    }
}
