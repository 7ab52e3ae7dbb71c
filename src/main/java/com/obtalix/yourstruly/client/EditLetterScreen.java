/*
 * Runs the letter-writing screen: it lays out a canvas centred between a header band and a button
 * footer, with a palette row above it and an optional colour picker, and turns mouse input into
 * edits on a draft the screen owns. A press starts a stroke, a fill, an eyedropper pick or a
 * palette change; drags extend the stroke or move a picker marker; releases end them. The hue,
 * saturation and brightness fields mirror the active ARGB colour in both directions, through
 * syncPickerToColor and updatePicker. The draft leaves as a WriteLetterPayload passed to
 * YoursTruly.sendToServer, sealed through the sign button or unsealed on a close after edits, and
 * the draft is closed when the screen is removed.
 */
package com.obtalix.yourstruly.client;

import com.obtalix.yourstruly.YoursTruly;
import com.obtalix.yourstruly.YoursTrulyComponents;
import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;
import com.obtalix.yourstruly.net.WriteLetterPayload;

import net.minecraft.class_1109;
import net.minecraft.class_1268;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5819;

/**
 * The writing screen: an ink palette above a canvas sized to the letter's format. Left click
 * draws (or fills in bucket mode), right click erases, shift + right click picks a colour.
 */
public class EditLetterScreen extends class_437 {
    /** Cap on the canvas's long side, in screen pixels. */
    private static final int MAX_CANVAS_LONG_SIDE = 208;
    /** Space reserved above the canvas for title, hint and palette. */
    private static final int HEADER_HEIGHT = 46;
    /** Button band below the canvas. */
    private static final int FOOTER_HEIGHT = 32;
    /**
     * Side of each square palette swatch in screen pixels; every palette slot advances by SWATCH +
     * SWATCH_GAP = 14 pixels.
     */
    private static final int SWATCH = 12;
    private static final int SWATCH_GAP = 2;
    /** Gap separating the palette's groups. */
    private static final int GROUP_GAP = 12;
    /** Drawing sounds are throttled so fast mouse motion doesn't spam them. */
    private static final long DRAW_SOUND_INTERVAL_MS = 120L;
    /** Preset ink colours, in palette order. */
    private static final int[] INK_COLORS = {
            0xFF101018,
            0xFF2878FF,
            0xFFE83B3B,
            0xFF35B94B,
            0xFFF28C28,
            0xFF9B4DFF
    };
    /** Nib widths in canvas pixels, finest first. */
    private static final int[] NIB_WIDTHS = {LetterCanvas.MIN_NIB, 3, 5, LetterCanvas.MAX_NIB};
    /**
     * Right-click strokes always use the widest nib, whatever nib is selected.
     */
    private static final int ERASER_WIDTH = LetterCanvas.MAX_NIB;
    /**
     * Picker wheel diameter in screen pixels; with COLOR_WHEEL_CELL at 2 it is painted as a 30 by
     * 30 grid of cells, and the brightness bar shares the same 60-pixel height.
     */
    private static final int COLOR_WHEEL_SIZE = 60;
    private static final int COLOR_WHEEL_CELL = 2;
    private static final int BRIGHTNESS_WIDTH = 8;
    /**
     * The 4-pixel padding around the wheel and the 6-pixel gap before the 8-pixel brightness bar
     * give pickerWidth 82 and pickerHeight 68.
     */
    private static final int PICKER_PADDING = 4;
    private static final int PICKER_GAP = 6;

    /**
     * Hand holding the letter; send reports only whether it equals class_1268.field_5808.
     */
    private final class_1268 hand;
    /**
     * Letter component read from the stack at construction, or null; it seeds the format and the
     * first draft.
     */
    private final LetterContent existing;
    private final class_5819 soundRandom = class_5819.method_43047();

    /**
     * Current format; it changes only through selectAspect, which re-runs the layout step so that
     * layout and draft follow it.
     */
    private LetterAspect aspect;
    private LetterLayout layout;
    /**
     * Pixel draft with its own undo history and texture; it is created in method_25426, replaced
     * when the format changes and closed in method_25432.
     */
    private LetterTextures.Draft draft;
    // --- in-progress stroke ---

    private boolean drawing;
    /** GLFW button the current stroke was started with (0 = draw, 1 = erase), or -1 when idle. */
    private int currentButton = -1;
    /**
     * Colour and nib are captured when the stroke starts, so a right-click eraser stroke keeps
     * ERASER and ERASER_WIDTH while color and nibWidth keep the player's choice.
     */
    private int currentColor;
    private int currentNib;
    /** Last brush position while dragging, or -1 when no stroke is active. */
    private int lastX = -1, lastY = -1;
    /**
     * Earliest clock value at which playDrawSound may play again.
     */
    private long nextDrawSoundAt;

    // --- palette state --------------------------------------------------------------------------
    private int color = INK_COLORS[0];
    /**
     * Starts on the second nib width, 3 canvas pixels.
     */
    private int nibWidth = NIB_WIDTHS[1];

    /**
     * Screen positions computed in method_25426 from the layout; the click tests and the drawing
     * code both read them, so they hold no useful value until that method has run.
     */
    private int paletteX, paletteY;
    private int pickerButtonX, pickerX, pickerY;
    private boolean pickerOpen;
    /**
     * Which picker part a primary drag is moving: 0 for none, 1 for the wheel, 2 for the
     * brightness bar.
     */
    private int pickerDrag;
    /**
     * HSV mirror of color, each component in 0..1; syncPickerToColor keeps it in step when color
     * is set directly, and updatePicker does so when the picker sets color.
     */
    private float pickerHue, pickerSaturation, pickerBrightness;

    // --- fill tool ------------------------------------------------------------------------------

    /** When set, a primary click floods a contiguous region instead of drawing. */
    private boolean bucketMode;

    // --- sending --------------------------------------------------------------------------------

    private boolean submitted;
    /**
     * Set whenever the canvas or the format may have changed; a close without signing sends only
     * when it is set, and submitted stops the close from sending again after sign.
     */
    private boolean dirty;

    /**
     * Reads the letter component from the stack; when none is present, the format falls back to
     * LetterAspect.DEFAULT.
     */
    public EditLetterScreen(class_1799 stack, class_1268 hand) {
        super(class_2561.method_43471("screen.yourstruly.edit"));
        this.hand = hand;
        this.existing = stack.method_57824(YoursTrulyComponents.LETTER);
        this.aspect = existing == null ? LetterAspect.DEFAULT : existing.aspect();
    }

    /**
     * Lays out the canvas, palette, picker and buttons for the current size and format. It runs
     * again on resize and after selectAspect, so it rebuilds the draft only when the format
     * differs, closing the old draft first so its texture is released.
     */
    @Override
    protected void method_25426() {
        // The drawable is centred in the band between header and footer.
        int centreY = (HEADER_HEIGHT + field_22790 - FOOTER_HEIGHT) / 2;
        layout = LetterLayout.centered(aspect, field_22789 / 2, centreY, canvasLongSide());

        // The draft is rebuilt only when the format changes — init re-runs on every resize.
        if (draft == null || draft.aspect() != aspect) {
            if (draft != null) {
                draft.close();
            }
            draft = LetterTextures.draft(aspect, existing);
        }
        // The palette row sits 18 pixels above the canvas, between the hint line and the sheet.
        paletteY = layout.y() - 18;
        paletteX = (field_22789 - paletteWidth()) / 2;
        // The picker button follows the six ink swatches, 6 * 14 = 84 pixels after paletteX.
        pickerButtonX = paletteX + INK_COLORS.length * (SWATCH + SWATCH_GAP);
        // Centres the 82-pixel picker under its button, then clamps it to keep a 2-pixel margin
        // from both screen edges.
        pickerX = Math.max(2, Math.min(field_22789 - pickerWidth() - 2,
                pickerButtonX + SWATCH / 2 - pickerWidth() / 2));
        pickerY = paletteY + SWATCH + PICKER_PADDING;
        // Re-derives hue, saturation and brightness from color, because the picker markers are
        // drawn from those values.
        syncPickerToColor();

        int by = layout.bottom() + 8;
        int bw = 66, gap = 4;
        // Three 66-pixel buttons with two 4-pixel gaps make a 206-pixel row, centred 8 pixels
        // under the canvas.
        int rowWidth = bw * 3 + gap * 2;
        int bx = (field_22789 - rowWidth) / 2;
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.yourstruly.undo"), b -> undo())
                .method_46434(bx, by, bw, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.yourstruly.clear"), b -> clear())
                .method_46434(bx + bw + gap, by, bw, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.yourstruly.sign"), b -> sign())
                .method_46434(bx + (bw + gap) * 2, by, bw, 20).method_46431());
    }

    /** Canvas long side in screen pixels: as large as fits without crowding controls. */
    private int canvasLongSide() {
        // Scales the format's long side by whichever limit is tighter, the height band or the
        // screen width. For a 128 by 96 format on a 427 by 240 screen, byHeight = 162 * 128 / 96 =
        // 216 and byWidth = 419 * 128 / 128 = 419, so the result is 216, capped to 208. The floor
        // of 1 keeps a tiny window from yielding zero or a negative size.
        int longSide = Math.max(aspect.canvasWidth(), aspect.canvasHeight());
        int byHeight = (field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT) * longSide / aspect.canvasHeight();
        int byWidth = (field_22789 - 8) * longSide / aspect.canvasWidth();
        return Math.max(1, Math.min(MAX_CANVAS_LONG_SIDE, Math.min(byHeight, byWidth)));
    }

    /** Total palette width: inks, a picker button, nibs, a bucket button, the formats, 2 gaps. */
    private static int paletteWidth() {
        // Counts the slots in drawing order, which must match the walk in handlePaletteClick and
        // drawPalette. With three formats, for example, 15 slots give 15 * 14 - 2 + 24 = 232
        // pixels: the trailing gap is removed and the two group gaps are added.
        int swatches = INK_COLORS.length + 1 + NIB_WIDTHS.length + 1 + LetterAspect.values().length;
        return swatches * (SWATCH + SWATCH_GAP) - SWATCH_GAP + GROUP_GAP * 2;
    }

    private static int pickerWidth() {
        return COLOR_WHEEL_SIZE + PICKER_PADDING * 2 + PICKER_GAP + BRIGHTNESS_WIDTH;
    }

    private static int pickerHeight() {
        return COLOR_WHEEL_SIZE + PICKER_PADDING * 2;
    }

    // --- input -----------------------------------------------------------------------------------

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // While the picker is open, every press is consumed. A primary press goes to the picker,
        // then to the palette so its button can close the picker, and otherwise just closes it;
        // any other button only closes it, so no stroke starts.
        if (pickerOpen) {
            if (button == 0) {
                if (handlePickerClick(mouseX, mouseY)) {
                    return true;
                }
                if (handlePaletteClick(mouseX, mouseY)) {
                    return true;
                }
                pickerOpen = false;
                pickerDrag = 0;
                return true;
            }
            pickerOpen = false;
            pickerDrag = 0;
            return true;
        }
        // With the picker closed, a primary press tries the palette and then the canvas, where
        // bucketMode decides between a single fill and a new stroke.
        if (button == 0) {
            // Palette swatches take priority over canvas drawing.
            if (handlePaletteClick(mouseX, mouseY)) {
                return true;
            }
            if (layout.contains(mouseX, mouseY)) {
                if (bucketMode) {
                    fillAt(mouseX, mouseY); // a tap, not a drag
                } else {
                    beginStroke(mouseX, mouseY, 0, color, nibWidth);
                }
                return true;
            }
        }
        // A secondary press on the canvas samples a colour when method_25442 is true and otherwise
        // starts an eraser stroke.
        if (button == 1 && layout.contains(mouseX, mouseY)) {
            if (method_25442()) {
                pickColor(mouseX, mouseY);
            } else {
                beginStroke(mouseX, mouseY, 1, LetterCanvas.ERASER, ERASER_WIDTH); // eraser stays wide
            }
            return true;
        }
        // Presses outside every tool region fall through to the superclass handler.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * A drag feeds the picker part grabbed at press time, or else the stroke, but only for the
     * button that started the stroke, so a second button held mid-stroke is ignored.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (pickerDrag != 0 && button == 0) {
            updatePicker(mouseX, mouseY, pickerDrag);
            return true;
        }
        if (drawing && button == currentButton) {
            extendStroke(mouseX, mouseY);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Release follows the same routing as drag: it ends a picker drag, or the stroke started by
     * the same button.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (pickerDrag != 0 && button == 0) {
            pickerDrag = 0;
            return true;
        }
        if (drawing && button == currentButton) {
            endStroke();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    /** True when a palette swatch consumed the click. */
    private boolean handlePaletteClick(double mouseX, double mouseY) {
        // Rejects anything outside the swatch row first. Then x walks slot by slot in the same
        // order and spacing as drawPalette, so a change to one must be made in both.
        if (mouseY < paletteY || mouseY >= paletteY + SWATCH) {
            return false;
        }
        int x = paletteX;
        for (int ink : INK_COLORS) {
            if (mouseX >= x && mouseX < x + SWATCH) {
                setColor(ink);
                pickerOpen = false;
                return true;
            }
            x += SWATCH + SWATCH_GAP;
        }
        // The slot after the inks toggles the picker and drops any drag in progress.
        if (mouseX >= x && mouseX < x + SWATCH) {
            pickerOpen = !pickerOpen;
            pickerDrag = 0;
            return true;
        }
        // Each group boundary adds GROUP_GAP on top of the normal spacing; clicks that land in
        // gaps match no slot and return false.
        x += SWATCH + SWATCH_GAP + GROUP_GAP;
        for (int nib : NIB_WIDTHS) {
            if (mouseX >= x && mouseX < x + SWATCH) {
                // Choosing a nib also leaves bucket mode, which matches drawPalette highlighting a
                // nib only while bucketMode is off.
                nibWidth = nib;
                bucketMode = false;
                pickerOpen = false;
                return true;
            }
            x += SWATCH + SWATCH_GAP;
        }
        if (mouseX >= x && mouseX < x + SWATCH) {
            bucketMode = true;
            pickerOpen = false;
            return true;
        }
        x += SWATCH + SWATCH_GAP + GROUP_GAP;
        for (LetterAspect option : LetterAspect.values()) {
            if (mouseX >= x && mouseX < x + SWATCH) {
                selectAspect(option);
                pickerOpen = false;
                return true;
            }
            x += SWATCH + SWATCH_GAP;
        }
        return false;
    }

    /**
     * Hit-tests the whole panel. Inside it, a press on the wheel disc or on the brightness bar
     * starts a drag of that part, and a press on the padding is still consumed, so it neither
     * closes the picker nor reaches the canvas.
     */
    private boolean handlePickerClick(double mouseX, double mouseY) {
        if (mouseX < pickerX || mouseX >= pickerX + pickerWidth()
                || mouseY < pickerY || mouseY >= pickerY + pickerHeight()) {
            return false;
        }
        int wheelX = pickerX + PICKER_PADDING;
        int wheelY = pickerY + PICKER_PADDING;
        double cx = wheelX + COLOR_WHEEL_SIZE / 2.0;
        double cy = wheelY + COLOR_WHEEL_SIZE / 2.0;
        double dx = mouseX - cx;
        double dy = mouseY - cy;
        // Disc test against the squared radius, 30 * 30 = 900; a point 20 pixels right and 25
        // pixels down gives 1025 and falls outside.
        if (dx * dx + dy * dy <= COLOR_WHEEL_SIZE * COLOR_WHEEL_SIZE / 4.0) {
            pickerDrag = 1;
            updatePicker(mouseX, mouseY, pickerDrag);
            return true;
        }
        int brightnessX = wheelX + COLOR_WHEEL_SIZE + PICKER_GAP;
        if (mouseX >= brightnessX && mouseX < brightnessX + BRIGHTNESS_WIDTH
                && mouseY >= wheelY && mouseY < wheelY + COLOR_WHEEL_SIZE) {
            pickerDrag = 2;
            updatePicker(mouseX, mouseY, pickerDrag);
        }
        return true;
    }

    /**
     * Maps a pointer position to HSV components and recomputes color: part 1 sets hue and
     * saturation from the wheel, part 2 sets brightness from the bar.
     */
    private void updatePicker(double mouseX, double mouseY, int part) {
        int wheelX = pickerX + PICKER_PADDING;
        int wheelY = pickerY + PICKER_PADDING;
        if (part == 1) {
            double cx = wheelX + COLOR_WHEEL_SIZE / 2.0;
            double cy = wheelY + COLOR_WHEEL_SIZE / 2.0;
            double dx = mouseX - cx;
            double dy = mouseY - cy;
            // Screen y grows downward, so dy is negated to make angles run counter-clockwise; a
            // point straight above the centre gives atan2(1, 0) / 2π = 0.25. Negative angles wrap
            // into 0..1 on the next line.
            pickerHue = (float) (Math.atan2(-dy, dx) / (Math.PI * 2.0));
            if (pickerHue < 0) pickerHue += 1;
            // Distance over the 30-pixel radius, clamped because a drag can leave the disc.
            pickerSaturation = clamp01((float) (Math.sqrt(dx * dx + dy * dy) / (COLOR_WHEEL_SIZE / 2.0)));
            // A near-black brightness would hide any hue chosen on the wheel, so it is raised to
            // full.
            if (pickerBrightness < 0.05f) {
                pickerBrightness = 1f;
            }
        } else {
            // The top row of the bar gives 1 and the row 59 pixels down gives 0; 15 pixels down
            // gives 1 - 15 / 59 ≈ 0.75.
            pickerBrightness = clamp01(1f - (float) ((mouseY - wheelY) / (COLOR_WHEEL_SIZE - 1.0)));
        }
        color = hsvToArgb(pickerHue, pickerSaturation, pickerBrightness);
    }

    private void setColor(int newColor) {
        color = newColor;
        syncPickerToColor();
    }

    /**
     * Converts RGB to HSV and ignores alpha. Pure red (r = 1, g = b = 0) gives max 1, delta 1, hue
     * 0 and saturation 1; a grey has delta 0, so its hue is set to 0 and its saturation is 0.
     */
    private void syncPickerToColor() {
        float r = ((color >> 16) & 0xff) / 255f;
        float g = ((color >> 8) & 0xff) / 255f;
        float b = (color & 0xff) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        pickerBrightness = max;
        pickerSaturation = max == 0f ? 0f : delta / max;
        if (delta == 0f) {
            pickerHue = 0f;
        } else if (max == r) {
            pickerHue = (g - b) / delta / 6f;
        } else if (max == g) {
            pickerHue = ((b - r) / delta + 2f) / 6f;
        } else {
            pickerHue = ((r - g) / delta + 4f) / 6f;
        }
        // The red branch can go negative; r = b = 1 with g = 0 gives (0 - 1) / 1 / 6 = -1/6, which
        // wraps to 5/6.
        if (pickerHue < 0) pickerHue += 1;
    }

    /**
     * Ignores a re-selection of the current format and any change once the canvas has ink.
     */
    private void selectAspect(LetterAspect option) {
        if (option != aspect && canReshape()) {
            aspect = option;
            dirty = true;
            method_41843(); // re-runs init: re-centres the drawable and rebuilds the draft for the new format
        }
    }

    /** Format changes are allowed only while the canvas is blank. */
    private boolean canReshape() {
        // Also refuses mid-stroke, so the draft is never rebuilt under an active stroke.
        return !drawing && draft.isBlank();
    }

    // --- drawing ------------------------------------------------------------

    private void beginStroke(double mouseX, double mouseY, int button, int strokeColor, int nib) {
        // The pre-stroke canvas becomes the undo target.
        draft.snapshot();
        drawing = true;
        currentButton = button;
        currentColor = strokeColor;
        currentNib = nib;
        // The -1 position tells extendStroke that no earlier point exists, so the first point
        // starts the stroke and plays no sound.
        lastX = -1;
        lastY = -1;
        dirty = true;
        extendStroke(mouseX, mouseY); // a single click still leaves a mark
    }

    private void extendStroke(double mouseX, double mouseY) {
        // Pointer positions are clamped into the canvas, so a drag off the sheet keeps drawing
        // along its edge instead of breaking the stroke.
        int x = clamp(layout.toCanvasX(mouseX), aspect.canvasWidth());
        int y = clamp(layout.toCanvasY(mouseY), aspect.canvasHeight());
        // Repeated events on the same canvas pixel draw nothing and play no sound.
        if (x == lastX && y == lastY) {
            return;
        }
        LetterCanvas.drawSegment(draft, lastX, lastY, x, y, currentColor, currentNib);
        if (lastX >= 0) {
            playDrawSound();
        }
        lastX = x;
        lastY = y;
    }

    /**
     * Resets the stroke state; clear, sign and close call it too, and it changes nothing when no
     * stroke is active.
     */
    private void endStroke() {
        drawing = false;
        currentButton = -1;
        lastX = -1;
        lastY = -1;
    }

    /**
     * Clamps to 0..canvasSize - 1; with a size of 128, -5 gives 0 and 200 gives 127.
     */
    private static int clamp(int value, int canvasSize) {
        return Math.max(0, Math.min(canvasSize - 1, value));
    }

    private void playDrawSound() {
        // Plays at most once per 120 ms: a call that plays sets the next allowed time, and later
        // calls before that time return early.
        long now = class_156.method_658();
        if (now < nextDrawSoundAt) {
            return;
        }
        nextDrawSoundAt = now + DRAW_SOUND_INTERVAL_MS;
        // Pitch is 1.55 raised by a random amount scaled by 0.20, at volume 0.14, so repeated
        // scratches vary slightly.
        float pitch = 1.55f + soundRandom.method_43057() * 0.20f;
        field_22787.method_1483().method_4873(class_1109.method_4757(class_3417.field_43155, pitch, 0.14f));
    }

    // --- eyedropper / fill / history ------------------------------------------------------------

    /** Eyedropper: the ink under the cursor becomes the active colour. Transparent picks nothing. */
    private void pickColor(double mouseX, double mouseY) {
        // Samples the clamped canvas pixel. An ERASER value leaves the current colour unchanged,
        // but the picker is closed either way.
        int ink = draft.sample(clamp(layout.toCanvasX(mouseX), aspect.canvasWidth()),
                clamp(layout.toCanvasY(mouseY), aspect.canvasHeight()));
        if (ink != LetterCanvas.ERASER) {
            setColor(ink);
        }
        pickerOpen = false;
    }

    /** Bucket: flood-fills the contiguous same-colour region with the active ink. */
    private void fillAt(double mouseX, double mouseY) {
        // The snapshot is taken before the fill whether or not floodFill reports a change; dirty
        // is set only when it does.
        draft.snapshot();
        if (draft.floodFill(clamp(layout.toCanvasX(mouseX), aspect.canvasWidth()),
                clamp(layout.toCanvasY(mouseY), aspect.canvasHeight()), color)) {
            dirty = true;
        }
    }

    /** Reverts one step. */
    private void undo() {
        // draft.undo reports whether a step was restored, and only then does the letter count as
        // changed.
        if (draft.undo()) {
            dirty = true;
        }
    }

    private void clear() {
        // Ends any stroke first; clearing an already blank canvas leaves dirty untouched.
        endStroke();
        if (!draft.isBlank()) {
            draft.clear();
            dirty = true;
        }
    }

    // --- sending ------------------------------------------------------------

    private void sign() {
        // Signing a blank canvas does nothing and keeps the screen open. Otherwise submitted is
        // set before the sealed send, so the close that follows does not send a second, unsealed
        // copy.
        endStroke();
        if (draft.isBlank()) {
            return;
        }
        submitted = true;
        send(true);
        method_25419();
    }

    /**
     * Every close path, including sign, ends here; an unsealed send happens only if nothing was
     * sent yet and dirty is set.
     */
    @Override
    public void method_25419() {
        endStroke();
        if (!submitted && dirty) {
            submitted = true; // closing without signing still sends the canvas, unsealed
            send(false);
        }
        super.method_25419();
    }

    /**
     * Releases the draft when the screen is removed. The null check stops a second call from
     * closing it twice, and method_25426 would build a fresh draft if it ran again.
     */
    @Override
    public void method_25432() {
        if (draft != null) {
            draft.close();
            draft = null;
        }
        super.method_25432();
    }

    /**
     * The payload carries whether hand equals class_1268.field_5808, the seal flag, and the draft
     * content built with an empty string argument.
     */
    private void send(boolean sign) {
        YoursTruly.sendToServer(new WriteLetterPayload(hand == class_1268.field_5808, sign,
                draft.content("")));
    }

    // --- rendering ----------------------------------------------------------

    @Override
    public void method_25420(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        super.method_25420(gfx, mouseX, mouseY, partialTick);

        // Push pending pixel changes to the texture before drawing it.
        draft.uploadIfNeeded();

        // Frames the sheet with a 2-pixel PARCHMENT_EDGE border, then draws the draft texture over
        // the layout rectangle, passing sheetWidth and sheetHeight as both the drawn size and the
        // texture size.
        int x = layout.x(), y = layout.y();
        gfx.method_25294(x - 2, y - 2, layout.right() + 2, layout.bottom() + 2, LetterCanvas.PARCHMENT_EDGE);
        int sheetWidth = layout.right() - x, sheetHeight = layout.bottom() - y;
        gfx.method_25290(draft.location(), x, y, 0.0F, 0.0F, sheetWidth, sheetHeight, sheetWidth, sheetHeight);

        drawPalette(gfx);

        // Title and hint sit 42 and 31 pixels above the canvas, inside the 46-pixel header and
        // above the palette row at 18.
        gfx.method_27534(field_22793, field_22785, field_22789 / 2, y - 42, 0xFFFFFFFF);
        gfx.method_27534(field_22793, class_2561.method_43471("gui.yourstruly.hint"),
                field_22789 / 2, y - 31, 0xFFA0A0A0);
    }

    /**
     * Draws the slots in the same order and spacing that handlePaletteClick tests, then the picker
     * last, so that it covers the top of the canvas drawn earlier.
     */
    private void drawPalette(class_332 gfx) {
        int x = paletteX;
        for (int ink : INK_COLORS) {
            drawSwatch(gfx, x, ink, ink == color);
            x += SWATCH + SWATCH_GAP;
        }
        drawColorPickerButton(gfx, x);
        x += SWATCH + SWATCH_GAP + GROUP_GAP;
        for (int nib : NIB_WIDTHS) {
            // A nib shows as selected only while bucket mode is off, since the bucket replaces the
            // nib tool.
            drawSwatch(gfx, x, 0xFF303030, !bucketMode && nib == nibWidth);
            // The swatch shows the nib itself — the player picks by sight, not by number.
            int cx = x + SWATCH / 2, cy = paletteY + SWATCH / 2;
            // Centres a square nib pixels wide; nib 3 at cx spans cx - 1 to cx + 2.
            gfx.method_25294(cx - nib / 2, cy - nib / 2, cx - nib / 2 + nib, cy - nib / 2 + nib, LetterCanvas.PARCHMENT);
            x += SWATCH + SWATCH_GAP;
        }
        drawBucketButton(gfx, x);
        x += SWATCH + SWATCH_GAP + GROUP_GAP;
        // Computed once per frame, so every format icon dims together once the canvas has ink.
        boolean reshapeable = canReshape();
        for (LetterAspect option : LetterAspect.values()) {
            drawSwatch(gfx, x, 0xFF303030, option == aspect);
            // The swatch shows the format's shape, dimmed once the format can no longer change.
            LetterLayout icon = LetterLayout.centered(option, x + SWATCH / 2, paletteY + SWATCH / 2, 9);
            gfx.method_25294(icon.x(), icon.y(), icon.right(), icon.bottom(), reshapeable ? LetterCanvas.PARCHMENT : LetterCanvas.PARCHMENT_EDGE);
            x += SWATCH + SWATCH_GAP;
        }
        if (pickerOpen) {
            drawColorPicker(gfx);
        }
    }

    private void drawBucketButton(class_332 gfx, int x) {
        drawSwatch(gfx, x, 0xFF303030, bucketMode);
        // A pour: the active ink spilling from a little pot.
        int y = paletteY;
        gfx.method_25294(x + 3, y + 3, x + 8, y + 4, LetterCanvas.PARCHMENT);
        gfx.method_25294(x + 2, y + 4, x + 9, y + 6, LetterCanvas.PARCHMENT);
        // The spill uses the active ink, so the button previews the fill colour.
        gfx.method_25294(x + 4, y + 6, x + 10, y + 9, color);
        gfx.method_25294(x + 9, y + 9, x + 11, y + 11, color);
    }

    private void drawColorPickerButton(class_332 gfx, int x) {
        // A white ring marks the picker as open.
        gfx.method_25294(x - 1, paletteY - 1, x + SWATCH + 1, paletteY + SWATCH + 1, pickerOpen ? 0xFFFFFFFF : 0xFF505050);
        int segments = INK_COLORS.length;
        // Six hue stripes of 12 / 6 = 2 pixels each; the last stripe runs to the swatch's right
        // edge, so an uneven division leaves no gap, and a centre square inset by 4 pixels shows
        // the active colour.
        int segmentWidth = Math.max(1, SWATCH / segments);
        for (int i = 0; i < segments; i++) {
            int sx = x + i * segmentWidth;
            int ex = i == segments - 1 ? x + SWATCH : sx + segmentWidth;
            gfx.method_25294(sx, paletteY, ex, paletteY + SWATCH, hsvToArgb(i / (float) segments, 1f, 1f));
        }
        gfx.method_25294(x + 4, paletteY + 4, x + SWATCH - 4, paletteY + SWATCH - 4, color);
    }

    /**
     * Draws a bordered translucent panel, the hue-saturation wheel at full brightness, a marker at
     * the current hue and saturation, and a brightness bar for that hue and saturation.
     */
    private void drawColorPicker(class_332 gfx) {
        gfx.method_25294(pickerX - 1, pickerY - 1, pickerX + pickerWidth() + 1, pickerY + pickerHeight() + 1, 0xFF707070);
        gfx.method_25294(pickerX, pickerY, pickerX + pickerWidth(), pickerY + pickerHeight(), 0xEE181818);

        int wheelX = pickerX + PICKER_PADDING;
        int wheelY = pickerY + PICKER_PADDING;
        float radius = COLOR_WHEEL_SIZE / 2f;
        for (int y = 0; y < COLOR_WHEEL_SIZE; y += COLOR_WHEEL_CELL) {
            for (int x = 0; x < COLOR_WHEEL_SIZE; x += COLOR_WHEEL_CELL) {
                // Each 2-pixel cell is coloured by its centre, and only cells whose centre lies
                // inside the radius are drawn, which gives the disc its stepped edge.
                float px = x + COLOR_WHEEL_CELL / 2f - radius;
                float py = y + COLOR_WHEEL_CELL / 2f - radius;
                float dist = (float) Math.sqrt(px * px + py * py);
                if (dist <= radius) {
                    // Uses the same angle convention as updatePicker, so a cell's colour matches
                    // what a click on it selects.
                    float hue = (float) (Math.atan2(-py, px) / (Math.PI * 2.0));
                    if (hue < 0) hue += 1;
                    gfx.method_25294(wheelX + x, wheelY + y, wheelX + x + COLOR_WHEEL_CELL, wheelY + y + COLOR_WHEEL_CELL,
                            hsvToArgb(hue, dist / radius, 1f));
                }
            }
        }

        // Inverse of updatePicker: the hue angle and the saturation radius become a point again,
        // with sin subtracted because screen y grows downward.
        int markerX = Math.round(wheelX + radius + (float) Math.cos(pickerHue * Math.PI * 2.0) * pickerSaturation * radius);
        int markerY = Math.round(wheelY + radius - (float) Math.sin(pickerHue * Math.PI * 2.0) * pickerSaturation * radius);
        gfx.method_25294(markerX - 2, markerY - 2, markerX + 3, markerY + 3, 0xFF000000);
        gfx.method_25294(markerX - 1, markerY - 1, markerX + 2, markerY + 2, 0xFFFFFFFF);
        gfx.method_25294(markerX, markerY, markerX + 1, markerY + 1, color);

        int brightnessX = wheelX + COLOR_WHEEL_SIZE + PICKER_GAP;
        for (int y = 0; y < COLOR_WHEEL_SIZE; y += COLOR_WHEEL_CELL) {
            // Value runs from 1 at the top band to 1 - 58/59 at the last band; Math.min keeps the
            // final band inside the 60-pixel height.
            float value = 1f - y / (float) (COLOR_WHEEL_SIZE - 1);
            gfx.method_25294(brightnessX, wheelY + y, brightnessX + BRIGHTNESS_WIDTH, wheelY + Math.min(COLOR_WHEEL_SIZE, y + COLOR_WHEEL_CELL),
                    hsvToArgb(pickerHue, pickerSaturation, value));
        }
        // Same mapping as a click on the bar: brightness 1 puts the marker on the top row and 0 on
        // the row 59 pixels down.
        int brightnessMarkerY = wheelY + Math.round((1f - pickerBrightness) * (COLOR_WHEEL_SIZE - 1));
        gfx.method_25294(brightnessX - 2, brightnessMarkerY - 1, brightnessX + BRIGHTNESS_WIDTH + 2, brightnessMarkerY + 2, 0xFF000000);
        gfx.method_25294(brightnessX - 1, brightnessMarkerY, brightnessX + BRIGHTNESS_WIDTH + 1, brightnessMarkerY + 1, 0xFFFFFFFF);
    }

    /** A palette swatch: ink (or mode glyph) fill with a light ring when active. */
    private void drawSwatch(class_332 gfx, int x, int fill, boolean selected) {
        gfx.method_25294(x - 1, paletteY - 1, x + SWATCH + 1, paletteY + SWATCH + 1, selected ? 0xFFFFFFFF : 0xFF505050);
        gfx.method_25294(x, paletteY, x + SWATCH, paletteY + SWATCH, fill);
    }

    private static float clamp01(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /**
     * Converts HSV to opaque ARGB. The hue is first wrapped into 0..1, so 1.0 and 0.0 both give
     * red, then scaled to six sectors, with f the position inside one sector. With h = 0.5, s = 1
     * and v = 1, h becomes 3 in sector 3 with f = 0, so r = p = 0, g = q = 1 and b = 1, giving
     * 0xFF00FFFF.
     */
    private static int hsvToArgb(float h, float s, float v) {
        h = (h - (float) Math.floor(h)) * 6f;
        int sector = (int) h;
        float f = h - sector;
        float p = v * (1f - s);
        float q = v * (1f - s * f);
        float t = v * (1f - s * (1f - f));
        float r, g, b;
        switch (sector) {
            case 0 -> { r = v; g = t; b = p; }
            case 1 -> { r = q; g = v; b = p; }
            case 2 -> { r = p; g = v; b = t; }
            case 3 -> { r = p; g = q; b = v; }
            case 4 -> { r = t; g = p; b = v; }
            // Sector 5 lands here.
            default -> { r = v; g = p; b = q; }
        }
        // Channels are rounded to 0..255 and packed below a fully opaque alpha.
        return 0xFF000000 | (Math.round(r * 255f) << 16) | (Math.round(g * 255f) << 8) | Math.round(b * 255f);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
