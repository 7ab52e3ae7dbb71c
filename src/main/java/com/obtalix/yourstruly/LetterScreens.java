package com.obtalix.yourstruly;

import net.minecraft.class_1268;
import net.minecraft.class_1799;

/**
 * Dispatch point for opening Yours Truly's letter screens.
 *
 * <p>The item classes live in the common source set, but the screens they open are purely
 * client-side. This seam lets the common code ask for a screen without referencing any
 * classes that only exist on the client. The real implementation is installed through
 * {@link YoursTruly#setScreens}; until then {@link #NONE} does nothing.
 */
public interface LetterScreens {

    /**
     * No-op default, so common code can call screens() safely before a loader installs the client
     * implementation; calls made then are silently dropped.
     */
    LetterScreens NONE = new LetterScreens() {
        @Override
        public void openEditor(class_1799 stack, class_1268 hand) {
        }

        @Override
        public void openViewer(class_1799 stack) {
        }
    };

    /**
     * Opens the editor for the given stack, with the hand it is held in.
     */
    void openEditor(class_1799 stack, class_1268 hand);

    void openViewer(class_1799 stack);
}
