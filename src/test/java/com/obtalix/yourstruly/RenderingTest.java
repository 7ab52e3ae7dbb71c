/*
 * Checks how letters are drawn in the world through Host.render, which records vertices with their
 * texture layer, and checks the LetterTextures cache behind those vertices. A hung letter is a
 * front quad, a shared back quad and a tape quad. A written-letter item is a tilted two-sided
 * sheet, and it draws nothing when the stack has no content. The cache registers one texture per
 * distinct content, drops them on disconnect or clear, defers clearing off the render thread to
 * the client task queue, and evicts by age and by a hard size bound. The last test covers the
 * layout that maps canvas cells to screen points.
 */
package com.obtalix.yourstruly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.obtalix.yourstruly.client.LetterLayout;
import com.obtalix.yourstruly.client.LetterTextures;
import com.obtalix.yourstruly.entity.HungLetter;
import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.object.builder.v1.client.model.FabricModelPredicateProviderRegistry;
import net.minecraft.ResourceManager;
import net.minecraft.class_1043;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4588;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Jobs 11 and 12: letters drawn in the world and the textures they are drawn with. */
class RenderingTest {
    private final Host host = new Host("Alex");
    private final LetterContent content = Letters.painted(LetterAspect.LANDSCAPE, "Alex", 0);
    /**
     * The client's registered textures by id; presence here is how the tests see what the cache
     * holds.
     */
    private final Map<class_2960, class_1043> textures = class_310.method_1551().method_1531().textures;

    @BeforeEach
    void startEmpty() {
        // Each test starts with an empty texture cache, so ids and eviction counts do not depend
        // on earlier tests.
        LetterTextures.clear();
    }

    /**
     * Vertices come in fours, one quad each, and the first vertex's layer texture stands for its
     * quad.
     */
    private static List<class_2960> quadTextures(List<class_4588.Vertex> vertices) {
        List<class_2960> quads = new ArrayList<>();
        for (int i = 0; i < vertices.size(); i += 4) {
            quads.add(vertices.get(i).layer.texture());
        }
        return quads;
    }

    private static void assertVertex(class_4588.Vertex vertex, float x, float y, float z, float u, float v) {
        // Positions compare within 1e-6, but texture coordinates must match exactly.
        assertTrue(vertex.position.equals(new Vector3f(x, y, z), 1e-6f), vertex.position + " is not " + x + ", " + y + ", " + z);
        assertEquals(List.of(u, v), List.of(vertex.u, vertex.v));
    }

    private HungLetter hungFacing(class_2350 facing) {
        return new HungLetter(host.client, new class_2338(0, 64, 0), facing, Letters.stack(YoursTrulyItems.WRITTEN_LETTER, content), 0, 0);
    }

    @Test
    void aHungLetterIsDrawnAsATapedTwoSidedSheet() {
        List<class_4588.Vertex> drawn = Host.render(hungFacing(class_2350.NORTH)).vertices;
        assertEquals(List.of(LetterTextures.front(content), LetterTextures.back(), Host.id("textures/entity/letter_tape.png")),
                quadTextures(drawn));
        // The sheet is 0.375 by 0.25, a 3:2 landscape, with its front at -depth and its back at
        // +depth, half of 1/64 either side of the centre plane.
        float depth = 0.5f / 64;
        // The front runs from 0.1875,-0.125 to -0.1875,0.125; the corner at x = +0.1875 takes u 0,
        // so u grows toward -x.
        assertVertex(drawn.get(0), 0.1875f, -0.125f, -depth, 0, 1);
        assertVertex(drawn.get(2), -0.1875f, 0.125f, -depth, 1, 0);
        // The back quad starts at the top-right corner at +depth, winding the opposite way to the
        // front.
        assertVertex(drawn.get(4), 0.1875f, 0.125f, depth, 0, 0);
        assertVertex(drawn.get(6), -0.1875f, -0.125f, depth, 1, 1);
        // The tape is 0.1875 wide, centred on x, spans y 0.078125 to 0.140625 across the top edge,
        // and sits 0.001 in front of the front face at -0.0078125.
        assertVertex(drawn.get(8), 0.09375f, 0.078125f, -0.0088125f, 0, 1);
        assertVertex(drawn.get(10), -0.09375f, 0.140625f, -0.0088125f, 1, 0);
        // A north-facing sheet's front normal points toward -z.
        assertTrue(drawn.get(0).normal.equals(new Vector3f(0, 0, -1), 1e-6f));
    }

    @Test
    void theHungSheetFacesTheWayItHangs() {
        for (class_2350 facing : List.of(class_2350.SOUTH, class_2350.WEST, class_2350.EAST)) {
            Vector3f normal = Host.render(hungFacing(facing)).vertices.get(0).normal;
            // For each other facing, the front normal equals that facing's x and z offsets.
            assertTrue(normal.equals(new Vector3f(facing.offsetX(), 0, facing.offsetZ()), 1e-6f), facing + ": " + normal);
        }
    }

    @Test
    void aWrittenLetterItemIsDrawnAsATiltedTwoSidedSheet() {
        List<class_4588.Vertex> drawn = Host.render(Letters.stack(YoursTrulyItems.WRITTEN_LETTER, content)).vertices;
        assertEquals(List.of(LetterTextures.front(content), LetterTextures.back()), quadTextures(drawn));
        // A landscape sheet 0.82 wide and 0.82 / 1.5 tall, turned 12 degrees clockwise about its centre.
        Vector3f corner = new Vector3f(0.09f - 0.5f, 0.5f - 0.82f / 1.5f / 2 - 0.5f, 0).rotateZ((float) Math.toRadians(-12)).add(0.5f, 0.5f, 0.5f);
        // Vertex 7, the back quad's last vertex, repeats the front's first corner with the same
        // texture coordinates.
        assertVertex(drawn.get(0), corner.x, corner.y, corner.z, 0, 1);
        assertVertex(drawn.get(7), corner.x, corner.y, corner.z, 0, 1);
        assertTrue(drawn.get(0).normal.equals(new Vector3f(0, 0, 1), 1e-6f));
        // The item's front faces +z and its back faces -z.
        assertTrue(drawn.get(4).normal.equals(new Vector3f(0, 0, -1), 1e-6f));
        // A stack without a letter component draws nothing.
        assertTrue(Host.render(new class_1799(YoursTrulyItems.WRITTEN_LETTER)).vertices.isEmpty());
    }

    @Test
    void theWrittenPredicateIsOneForAStackWithContent() {
        FabricModelPredicateProviderRegistry.Provider written =
                FabricModelPredicateProviderRegistry.get(YoursTrulyItems.WRITTEN_LETTER, Host.id("written"));
        // The predicate gives 1 with content and 0 for a bare stack, and it must accept the null
        // world and entity passed in the second call.
        assertEquals(1f, written.call(Letters.stack(YoursTrulyItems.WRITTEN_LETTER, content), host.client, host.player, 0));
        assertEquals(0f, written.call(new class_1799(YoursTrulyItems.WRITTEN_LETTER), null, null, 0));
    }

    @Test
    void eachLetterHasOneTextureOfItsDrawingOverThePaperUntilTheClientLeaves() {
        class_2960 front = LetterTextures.front(content);
        // Equal content maps to the same id, while a different author yields a new one, so the
        // author is part of the cache key.
        assertEquals(front, LetterTextures.front(Letters.painted(LetterAspect.LANDSCAPE, "Alex", 0)));
        assertNotEquals(front, LetterTextures.front(content.withAuthor("Sam")));
        // On the 192-wide landscape front, cell 0 is blue and unpainted 20,32 shows the paper
        // colour; the back is plain paper.
        assertEquals(Letters.BLUE, Letters.pixel(front, 0, 0));
        assertEquals(Letters.PAPER, Letters.pixel(front, 20, 32));
        class_2960 back = LetterTextures.back();
        assertEquals(Letters.PAPER, Letters.pixel(back, 15, 15));

        // Disconnecting runs the client's disconnect listener, which must unregister both the
        // front and the shared back.
        Host.disconnect();
        assertFalse(textures.containsKey(front) || textures.containsKey(back));
    }

    @Test
    void withoutThePaperResourceTheSheetIsGeneratedParchment() {
        class_310 client = class_310.method_1551();
        // Every resource lookup now fails, forcing a generated parchment; the finally block
        // restores classpath resources and clears the textures made this way so later tests load
        // the real paper.
        client.resources = id -> {
            throw new FileNotFoundException(id.toString());
        };
        try {
            class_2960 front = LetterTextures.front(content);
            // The generated parchment matches the paper colour at 20,31 but not at 20,32.
            assertEquals(Letters.PAPER, Letters.pixel(front, 20, 31));
            assertNotEquals(Letters.PAPER, Letters.pixel(front, 20, 32));
        } finally {
            client.resources = ResourceManager.CLASS_PATH;
            LetterTextures.clear();
        }
    }

    @Test
    void clearingOffTheRenderThreadWaitsForTheClient() throws InterruptedException {
        class_2960 front = LetterTextures.front(content);
        // Called from another thread, clear only queues work: the texture is still registered
        // after join and goes once runTasks drains the client queue.
        Thread other = new Thread(LetterTextures::clear);
        other.start();
        other.join();
        assertTrue(textures.containsKey(front));
        class_310.method_1551().runTasks();
        assertFalse(textures.containsKey(front));
    }

    @Test
    void staleTexturesGoOnceTheCacheOutgrowsItsBound() throws InterruptedException {
        List<class_2960> made = new ArrayList<>();
        // 256 sheets, one per cell, are all made and then left for 1.1 seconds so they become
        // stale; the next front call evicts every stale entry and keeps the new one.
        for (int cell = 0; cell < 256; cell++) {
            made.add(LetterTextures.front(Letters.painted(LetterAspect.SQUARE, "", cell)));
        }
        Thread.sleep(1100);
        assertTrue(made.stream().allMatch(textures::containsKey));
        class_2960 fresh = LetterTextures.front(Letters.painted(LetterAspect.SQUARE, "", 999));
        assertTrue(made.stream().noneMatch(textures::containsKey));
        assertTrue(textures.containsKey(fresh));
    }

    @Test
    void pastTheHardBoundTheOldestGoEvenWhenRecent() throws InterruptedException {
        // Of 513 distinct sheets, the first 512 must be made before any turns stale (otherwise the
        // test is skipped), so the 513th evicts only the oldest by the hard bound.
        List<LetterContent> letters = IntStream.range(0, 513).mapToObj(cell -> Letters.painted(LetterAspect.SQUARE, "", cell)).toList();
        long start = System.nanoTime();
        List<class_2960> made = letters.subList(0, 512).stream().map(LetterTextures::front).toList();
        Thread.sleep(60);
        assumeTrue(System.nanoTime() - start < 900_000_000L, "too slow to make 512 sheets within the stale age");
        LetterTextures.front(letters.get(512));
        assertFalse(textures.containsKey(made.get(0)));
        assertTrue(made.subList(1, 512).stream().allMatch(textures::containsKey));
    }

    @Test
    void layoutsScaleTheCanvasOntoTheScreen() {
        // A landscape 192 by 128 canvas fitted to width 150 gets height 100, placed at 25,50 so
        // that 100,100 is its centre, at 0.78125 screen pixels per cell.
        LetterLayout layout = LetterLayout.centered(LetterAspect.LANDSCAPE, 100, 100, 150);
        assertEquals(new LetterLayout(25, 50, 150, 100, 192, 128), layout);
        // Canvas x 96 maps to 25 + 96 × 0.78125 = 100 and back, and screen x 175 maps to 192 on
        // the right edge, which contains excludes while including the corner 25,50.
        assertEquals(100, layout.toTargetX(96));
        assertEquals(96, layout.toCanvasX(100));
        assertEquals(192, layout.toCanvasX(175));
        assertTrue(layout.contains(25, 50));
        assertFalse(layout.contains(175, 100));
        assertEquals(4, layout.rows());
    }
}
