/*
 * Builds and registers dynamic textures for letters: a cached front texture per LetterContent, a
 * shared back texture, and editable Draft textures. Every texture starts from paper pixels, which
 * are tiled from a paper image loaded once and made opaque; if that load fails, parchment
 * generated by LetterCanvas is used instead. front stamps each cached sheet with its last use
 * time, and evictSurplus releases old sheets once the cache grows past a threshold. clear drops
 * every cached texture and the paper tile, and reposts itself to the render thread when called
 * from elsewhere. A Draft is not kept in the cache and must be released by its own close.
 */
package com.obtalix.yourstruly.client;

import com.obtalix.yourstruly.YoursTruly;
import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5253;

import org.slf4j.Logger;

public final class LetterTextures {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static final class_2960 PAPER = YoursTruly.id("textures/gui/letter_paper.png");

    /**
     * Side length of the square back texture, in pixels.
     */
    private static final int BACK_SIZE = 16;

    /**
     * Size above which a newly added sheet triggers an eviction pass.
     */
    private static final int MAX_CACHED = 256;

    /**
     * Size above which even recently used sheets are forced out, oldest first.
     */
    private static final int HARD_MAX_CACHED = 512;

    /**
     * One second; once the cache is over MAX_CACHED, sheets not used for at least this long are
     * released.
     */
    private static final long EVICT_AFTER_NANOS = 1_000_000_000L;

    /**
     * 50 ms; sheets used within this window are never forced out, so the cache can stay above
     * HARD_MAX_CACHED if more sheets than that were drawn that recently.
     */
    private static final long LIVE_WINDOW_NANOS = 50_000_000L;

    /**
     * Lookups go through LetterContent's equals and hashCode, so equal contents share one texture.
     */
    private static final Map<LetterContent, Sheet> SHEETS = new HashMap<>();

    private static class_2960 back;

    /**
     * Shared by sheets and drafts and never reset by clear, so every registration gets a new name,
     * such as letter/7 or letter/draft/8.
     */
    private static int nextId;

    /**
     * Non-null means the tile loaded; paperTileWidth and paperTileHeight are valid only then.
     */
    private static int[] paperTile;

    private static int paperTileWidth;

    private static int paperTileHeight;

    /**
     * Remembers a failed load so it is not retried on every call, until clear resets it.
     */
    private static boolean paperTileMissing;

    private LetterTextures() {
    }

    public static class_2960 front(LetterContent content) {
        Sheet sheet = SHEETS.get(content);
        boolean fresh = sheet == null;
        if (fresh) {
            sheet = create(content);
            SHEETS.put(content, sheet);
        }
        // The timestamp is set before eviction, so a just-created sheet counts as recent and
        // survives the pass it triggers.
        sheet.lastUsed = System.nanoTime();
        // Eviction runs only when the cache has grown, which keeps lookups of existing sheets
        // cheap.
        if (fresh) {

            evictSurplus();
        }
        return sheet.location;
    }

    public static class_2960 back() {
        if (back == null) {
            back = register(new class_1043(imageOf(paperPixels(BACK_SIZE, BACK_SIZE), BACK_SIZE, BACK_SIZE)), "back");
        }
        return back;
    }

    public static Draft draft(LetterAspect aspect, LetterContent existing) {
        return new Draft(aspect, existing);
    }

    private static Sheet create(LetterContent content) {
        LetterAspect aspect = content.aspect();
        int width = aspect.canvasWidth();
        int height = aspect.canvasHeight();

        int[] pixels = paperPixels(width, height);
        // A null paint array leaves plain paper. Otherwise the array is read index by index
        // against pixels, so it must hold at least width times height entries.
        int[] paint = content.toPaint();
        if (paint != null) {
            for (int i = 0; i < pixels.length; i++) {
                // ERASER entries mean unpainted, so the paper shows through there.
                if (paint[i] != LetterCanvas.ERASER) {
                    pixels[i] = paint[i];
                }
            }
        }
        return new Sheet(register(new class_1043(imageOf(pixels, width, height)), String.valueOf(nextId++)));
    }

    private static class_1011 imageOf(int[] pixels, int width, int height) {
        class_1011 image = new class_1011(width, height, false);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are row-major: index y * width + x.
                setArgb(image, x, y, pixels[y * width + x]);
            }
        }
        return image;
    }

    private static void setArgb(class_1011 image, int x, int y, int argb) {
        // setArgb and getArgb both pass the value through the same method_60675 conversion between
        // the int array and the image.
        image.method_4305(x, y, class_5253.class_8045.method_60675(argb));
    }

    private static int getArgb(class_1011 image, int x, int y) {
        return class_5253.class_8045.method_60675(image.method_4315(x, y));
    }

    private static int[] paperPixels(int width, int height) {
        int[] pixels = new int[width * height];
        int[] tile = paperTile();
        if (tile == null) {
            // Fallback when the tile could not be loaded: the parchment is drawn at a 1:1 layout,
            // and ArrayPlotter blends the faint rule lines onto it.
            LetterCanvas.drawPaper(new ArrayPlotter(pixels, width, height),
                    new LetterLayout(0, 0, width, height, width, height));
            return pixels;
        }
        for (int y = 0; y < height; y++) {
            // The tile repeats by modulo: with a 16 pixel wide tile, canvas column 37 reads tile
            // column 5.
            int row = (y % paperTileHeight) * paperTileWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = tile[row + x % paperTileWidth];
            }
        }
        return pixels;
    }

    private static int[] paperTile() {
        if (paperTile != null || paperTileMissing) {
            return paperTile;
        }
        try (InputStream stream = class_310.method_1551().method_1478().getResourceOrThrow(PAPER).method_14482();
                class_1011 tile = class_1011.method_4309(stream)) {
            int[] pixels = new int[tile.method_4307() * tile.method_4323()];
            for (int y = 0; y < tile.method_4323(); y++) {
                for (int x = 0; x < tile.method_4307(); x++) {
                    int pixel = getArgb(tile, x, y);
                    // Any pixel that is not fully opaque is blended over PARCHMENT, so the cached
                    // tile is entirely opaque.
                    pixels[y * tile.method_4307() + x] = class_5253.class_5254.method_27762(pixel) == 255
                            ? pixel
                            : blend(pixel, LetterCanvas.PARCHMENT);
                }
            }
            // The dimensions are stored before paperTile because a non-null paperTile is what
            // later calls take as the loaded flag.
            paperTileWidth = tile.method_4307();
            paperTileHeight = tile.method_4323();
            paperTile = pixels;
            return paperTile;
        } catch (IOException | RuntimeException exception) {
            paperTileMissing = true;
            LOGGER.warn("Could not load {}; using generated parchment", PAPER, exception);
            return null;
        }
    }

    private static class_2960 register(class_1043 texture, String name) {
        // Textures live under the letter/ path of the mod's namespace.
        class_2960 location = YoursTruly.id("letter/" + name);
        class_310.method_1551().method_1531().method_4616(location, texture);
        return location;
    }

    private static void evictSurplus() {
        if (SHEETS.size() <= MAX_CACHED) {
            return;
        }
        long now = System.nanoTime();
        List<Sheet> released = new ArrayList<>();

        // First pass: drop every sheet unused for at least a second. For example, 300 cached
        // sheets with 100 stale leave 200, and the hard cap step is skipped.
        long stale = now - EVICT_AFTER_NANOS;
        SHEETS.values().removeIf(sheet -> {
            if (sheet.lastUsed > stale) {
                return false;
            }
            released.add(sheet);
            return true;
        });

        // Second pass, for 513 or more sheets used within the last second. Oldest go first,
        // stopping at the surplus or at the first sheet used within 50 ms; with 600 sheets, at
        // most 88 are removed.
        if (SHEETS.size() > HARD_MAX_CACHED) {
            List<Sheet> byAge = new ArrayList<>(SHEETS.values());
            byAge.sort(Comparator.comparingLong(sheet -> sheet.lastUsed));
            long live = now - LIVE_WINDOW_NANOS;
            int surplus = SHEETS.size() - HARD_MAX_CACHED;
            List<Sheet> take = new ArrayList<>();
            for (Sheet sheet : byAge) {
                if (take.size() >= surplus || sheet.lastUsed > live) {
                    break;
                }
                take.add(sheet);
            }
            SHEETS.values().removeAll(take);
            released.addAll(take);
        }
        // Textures are released only after their entries leave the map, so front never returns a
        // location that has just been released.
        for (Sheet sheet : released) {
            class_310.method_1551().method_1531().method_4615(sheet.location);
        }
    }

    public static void clear() {
        // Clearing touches the texture manager, so calls from other threads are queued to run
        // later on the render thread.
        if (!RenderSystem.isOnRenderThread()) {
            class_310.method_1551().execute(LetterTextures::clear);
            return;
        }
        List<class_2960> locations = new ArrayList<>();
        for (Sheet sheet : SHEETS.values()) {
            locations.add(sheet.location);
        }
        SHEETS.clear();
        // Resetting these makes the paper tile load again on next use, retrying even after an
        // earlier failure.
        paperTile = null;
        paperTileMissing = false;
        if (back != null) {
            locations.add(back);
            back = null;
        }
        for (class_2960 location : locations) {
            class_310.method_1551().method_1531().method_4615(location);
        }
    }

    /**
     * Composites over onto under by over's alpha and always returns a fully opaque colour.
     */
    private static int blend(int over, int under) {
        int alpha = class_5253.class_5254.method_27762(over);
        return class_5253.class_5254.method_27764(255,
                mix(class_5253.class_5254.method_27765(over), class_5253.class_5254.method_27765(under), alpha),
                mix(class_5253.class_5254.method_27766(over), class_5253.class_5254.method_27766(under), alpha),
                mix(class_5253.class_5254.method_27767(over), class_5253.class_5254.method_27767(under), alpha));
    }

    private static int mix(int over, int under, int alpha) {
        // Integer linear interpolation: over 200, under 100 and alpha 128 give (25600 + 12700) /
        // 255 = 150.
        return (over * alpha + under * (255 - alpha)) / 255;
    }

    /**
     * A registered front texture and the System.nanoTime of its last lookup.
     */
    private static final class Sheet {
        private final class_2960 location;
        private long lastUsed;

        private Sheet(class_2960 location) {
            this.location = location;
        }
    }

    /**
     * An editable letter image. paint holds the strokes, with ERASER for unpainted pixels, and
     * paper holds the background, so erasing restores the paper underneath. Each edit writes
     * straight into image, and uploadIfNeeded pushes the changes to the GPU texture. Up to
     * UNDO_DEPTH paint snapshots are kept, newest first.
     */
    public static final class Draft implements AutoCloseable, LetterCanvas.Plotter {
        private static final int UNDO_DEPTH = 12;

        private final LetterAspect aspect;
        private final int width;
        private final int height;

        private final int[] paper;
        private final int[] paint;
        private final Deque<int[]> undo = new ArrayDeque<>();
        private final class_1011 image;
        private final class_1043 texture;
        private final class_2960 location;
        /**
         * Flood-fill work queue, allocated on first use and reused afterwards.
         */
        private int[] queue;
        private boolean uploadNeeded;
        private boolean closed;

        private Draft(LetterAspect aspect, LetterContent existing) {
            this.aspect = aspect;
            this.width = aspect.canvasWidth();
            this.height = aspect.canvasHeight();
            this.paper = paperPixels(width, height);
            this.paint = new int[width * height];
            // Existing strokes are copied only if the content uses this same aspect instance, so
            // the arrays have matching sizes.
            if (existing != null && existing.aspect() == aspect) {
                int[] stored = existing.toPaint();
                if (stored != null) {
                    System.arraycopy(stored, 0, paint, 0, paint.length);
                }
            }
            this.image = new class_1011(width, height, false);
            // The image must be filled before the texture wraps it, so the first upload shows the
            // paper and any copied strokes.
            composite();
            this.texture = new class_1043(image);
            this.location = register(texture, "draft/" + nextId++);
        }

        public LetterAspect aspect() {
            return aspect;
        }

        public class_2960 location() {
            return location;
        }

        public LetterContent content(String author) {
            return LetterContent.of(aspect, paint, author);
        }

        public boolean isBlank() {
            for (int color : paint) {
                if (color != LetterCanvas.ERASER) {
                    return false;
                }
            }
            return true;
        }

        public int sample(int x, int y) {
            if (x < 0 || x >= width || y < 0 || y >= height) {
                // Pixels outside the canvas read as unpainted.
                return LetterCanvas.ERASER;
            }
            return paint[y * width + x];
        }

        public void snapshot() {
            // When the stack is full, the oldest snapshot is dropped to make room for the new one.
            if (undo.size() == UNDO_DEPTH) {
                undo.removeLast();
            }
            undo.addFirst(paint.clone());
        }

        public boolean canUndo() {
            return !undo.isEmpty();
        }

        public boolean undo() {
            int[] previous = undo.pollFirst();
            if (previous == null) {
                return false;
            }
            System.arraycopy(previous, 0, paint, 0, paint.length);
            // The whole image is redrawn from the restored paint before the next upload.
            composite();
            uploadNeeded = true;
            return true;
        }

        public void clear() {
            // The snapshot is taken first, so clearing can be undone.
            snapshot();
            Arrays.fill(paint, LetterCanvas.ERASER);
            composite();
            uploadNeeded = true;
        }

        @Override
        public void fill(int x0, int y0, int x1, int y1, int color) {
            // Corners may arrive in either order and are clamped to the canvas; the range is
            // half-open, so fill(-2, 5, 3, 1) covers x 0 to 2 and y 1 to 4.
            int left = Math.max(0, Math.min(x0, x1));
            int top = Math.max(0, Math.min(y0, y1));
            int right = Math.min(width, Math.max(x0, x1));
            int bottom = Math.min(height, Math.max(y0, y1));
            boolean erasing = color == LetterCanvas.ERASER;
            for (int y = top; y < bottom; y++) {
                for (int x = left; x < right; x++) {
                    int index = y * width + x;
                    paint[index] = color;
                    // The colour replaces the pixel without blending; erasing shows the paper
                    // pixel instead.
                    setArgb(image, x, y, erasing ? paper[index] : color);
                }
            }
            uploadNeeded = true;
        }

        @Override
        public boolean floodFill(int x, int y, int color) {
            if (x < 0 || x >= width || y < 0 || y >= height) {
                return false;
            }
            int start = y * width + x;
            int source = paint[start];
            // Filling a region with its own colour would keep re-matching source pixels, so it is
            // refused.
            if (source == color) {
                return false;
            }
            if (queue == null) {
                queue = new int[width * height];
            }
            boolean erasing = color == LetterCanvas.ERASER;
            int head = 0;
            int tail = 0;
            // This is a 4-connected breadth-first fill. Each pixel is recoloured as it is queued,
            // so it can be queued only once and a queue of width times height entries is enough.
            paint[start] = color;
            queue[tail++] = start;
            while (head < tail) {
                int index = queue[head++];
                int px = index % width;
                int py = index / width;
                setArgb(image, px, py, erasing ? paper[index] : color);
                if (px > 0 && paint[index - 1] == source) {
                    paint[index - 1] = color;
                    queue[tail++] = index - 1;
                }
                if (px + 1 < width && paint[index + 1] == source) {
                    paint[index + 1] = color;
                    queue[tail++] = index + 1;
                }
                if (py > 0 && paint[index - width] == source) {
                    paint[index - width] = color;
                    queue[tail++] = index - width;
                }
                if (py + 1 < height && paint[index + width] == source) {
                    paint[index + width] = color;
                    queue[tail++] = index + width;
                }
            }
            uploadNeeded = true;
            return true;
        }

        private void composite() {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int index = y * width + x;
                    setArgb(image, x, y, paint[index] == LetterCanvas.ERASER ? paper[index] : paint[index]);
                }
            }
        }

        public void uploadIfNeeded() {
            // Once the draft is closed, it no longer uploads.
            if (uploadNeeded && !closed) {
                texture.method_4524();
                uploadNeeded = false;
            }
        }

        @Override
        public void close() {
            // Repeated calls are harmless; the texture is released only once.
            if (!closed) {
                closed = true;
                class_310.method_1551().method_1531().method_4615(location);
            }
        }
    }

    /**
     * Writes into a plain pixel array. Fully transparent colours are skipped and partly
     * transparent ones are blended over the existing pixel, which lets the faint rule lines sit on
     * the parchment.
     */
    private record ArrayPlotter(int[] pixels, int width, int height) implements LetterCanvas.Plotter {

        @Override
        public void fill(int x0, int y0, int x1, int y1, int color) {
            int left = Math.max(0, Math.min(x0, x1));
            int top = Math.max(0, Math.min(y0, y1));
            int right = Math.min(width, Math.max(x0, x1));
            int bottom = Math.min(height, Math.max(y0, y1));
            int alpha = class_5253.class_5254.method_27762(color);
            if (alpha == 0) {
                return;
            }
            for (int y = top; y < bottom; y++) {
                for (int x = left; x < right; x++) {
                    int index = y * width + x;
                    pixels[index] = alpha == 255 ? color : blend(color, pixels[index]);
                }
            }
        }

        @Override
        public boolean floodFill(int x, int y, int color) {
            // Flood fill is not supported on plain arrays and always reports that nothing changed.
            return false;
        }
    }
}
