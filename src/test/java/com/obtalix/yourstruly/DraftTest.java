/*
 * Exercises the drawing rules of LetterTextures.Draft directly, without a screen:
 * LetterCanvas.drawSegment stamping a nib, the flood fill, the undo history and clear. Each test
 * gets a fresh portrait draft with no starting content, closed after the test.
 */
package com.obtalix.yourstruly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtalix.yourstruly.client.LetterCanvas;
import com.obtalix.yourstruly.client.LetterTextures;
import com.obtalix.yourstruly.letter.LetterAspect;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules the editor draws with: strokes, the bucket, undo and clear. */
class DraftTest {
    private final LetterTextures.Draft draft = LetterTextures.draft(LetterAspect.PORTRAIT, null);

    @AfterEach
    void close() {
        draft.close();
    }

    @Test
    void strokesStampTheNibAlongTheSegmentWithoutGaps() {
        // The stroke starts off the sheet at -1,-1 with nib 4; stamps reach 11,11 but not 12,10,
        // and unpainted cells read 0.
        LetterCanvas.drawSegment(draft, -1, -1, 10, 10, Letters.BLUE, 4);
        assertEquals(Letters.BLUE, draft.sample(8, 8));
        assertEquals(Letters.BLUE, draft.sample(11, 11));
        assertEquals(0, draft.sample(12, 10));

        // With nib 1, each column from 21 to 30 gets exactly one red cell in rows 20 to 23, so the
        // line has neither gaps nor doubled cells, while the start point 20,20 stays 0.
        LetterCanvas.drawSegment(draft, 20, 20, 30, 23, Letters.RED, 1);
        assertEquals(0, draft.sample(20, 20));
        for (int x = 21; x <= 30; x++) {
            int column = x;
            assertEquals(1, java.util.stream.IntStream.range(20, 24).filter(y -> draft.sample(column, y) == Letters.RED).count());
        }
    }

    @Test
    void theBucketFillsOnlyTheTouchingRegion() {
        // A diagonal of single cells closes off the corner: the fill spreads to edge neighbours only.
        for (int i = 0; i <= 5; i++) {
            draft.fill(i, 5 - i, i + 1, 6 - i, Letters.BLUE);
        }
        // floodFill returns true only when it paints: red reaches 4,0 inside the corner but not
        // 5,1 past the diagonal, and refilling with the same colour or starting at -1,0 returns
        // false.
        assertTrue(draft.floodFill(0, 0, Letters.RED));
        assertEquals(Letters.RED, draft.sample(4, 0));
        assertEquals(0, draft.sample(5, 1));
        assertFalse(draft.floodFill(0, 0, Letters.RED));
        assertFalse(draft.floodFill(-1, 0, Letters.RED));
    }

    @Test
    void undoKeepsTwelveStepsAndClearCanBeUndone() {
        // Thirteen snapshots, each followed by one filled cell, allow only twelve undos, so the
        // oldest is dropped: cell 0 stays blue and cell 1 returns to 0.
        for (int i = 0; i < 13; i++) {
            draft.snapshot();
            draft.fill(i, 0, i + 1, 1, Letters.BLUE);
        }
        int undone = 0;
        while (draft.undo()) {
            undone++;
        }
        assertEquals(12, undone);
        assertEquals(Letters.BLUE, draft.sample(0, 0));
        assertEquals(0, draft.sample(1, 0));

        // clear takes its own undo step, since one undo afterwards brings back cell 0.
        draft.clear();
        assertTrue(draft.isBlank());
        draft.undo();
        assertEquals(Letters.BLUE, draft.sample(0, 0));
    }
}
