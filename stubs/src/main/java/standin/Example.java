// An example session in the stand-in game: boots the mod as Fabric would and walks one player through every job, printing what the mod's code gave back.
package standin;

import com.obtalix.yourstruly.entity.HungLetter;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1011;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_5253;
import net.minecraft.class_7923;

public final class Example {
    private static final int BLUE_INK = 0xFF2878FF;
    private static final int RED_INK = 0xFFE83B3B;
    private static final int DARK_SWATCH = 0xFF303030;

    private Example() {
    }

    public static void main(String[] args) {
        Host host = new Host(args.length > 0 ? args[0] : "Alex");
        System.out.println("Tools & Utilities lists: " + Host.toolsTab().stream().map(class_7923.field_41178::getId).toList());

        host.player.method_6122(class_1268.field_5808, new class_1799(Host.item("letter_and_quill")));
        host.use(host.client);
        System.out.println("Using the Letter and Quill opens: " + Host.screen().getClass().getSimpleName());

        class_332 drawn = Host.draw();
        class_332.Texture sheet = drawn.textures.get(0);
        double line = sheet.y() + sheet.height() * 0.4;
        clickSwatch(drawn, BLUE_INK);
        Host.stroke(0, sheet.x() + 1, line, sheet.x() + sheet.width() + 5, line);
        clickSwatch(drawn, RED_INK);
        Host.stroke(0, sheet.x() + 10, sheet.y() + 10, sheet.x() + sheet.width() - 10, line - 20);
        List<class_332.Fill> tools = drawn.fills.stream().filter(fill -> fill.color() == DARK_SWATCH).toList();
        Host.stroke(0, tools.get(4).x1() + 6, tools.get(4).y1() + 6);
        Host.stroke(0, sheet.x() + sheet.width() / 2.0, sheet.y() + sheet.height() - 10);
        System.out.println("Drew a blue line across the sheet and a red stroke above it, and filled below the line in red");

        Host.screen().method_25419();
        System.out.println("Closed unsigned; the Letter and Quill now holds: " + host.held());
        host.use(host.client);
        class_332.Texture draft = Host.draw().textures.get(0);
        class_1011 image = class_310.method_1551().method_1531().textures.get(draft.texture()).image();
        int pixel = image.method_4315(image.method_4307() / 2, (int) ((line - draft.y()) * image.method_4323() / draft.height()));
        System.out.printf("Opened again; the draft under the blue line is #%06X%n", class_5253.class_8045.method_60675(pixel) & 0xFFFFFF);

        Host.press("Sign");
        System.out.println("Signed; the hand holds: " + host.held());
        System.out.println("Its tooltip: " + Host.tooltip(host.held()));

        host.use(host.client);
        class_332 view = Host.draw();
        System.out.println("Using it opens " + Host.screen().getClass().getSimpleName() + ", which draws "
                + view.textures.get(0).texture() + " and " + view.texts);
        Host.screen().method_25419();

        class_2338 wall = new class_2338(0, 64, 0);
        host.server.blocks.put(wall, class_2680.STONE);
        host.player.sneaking = true;
        System.out.println("Sneaking, using it on the north face of a stone block: "
                + host.useOn(wall, class_2350.NORTH, new class_243(0.5, 64.5, 0.0)));
        HungLetter hung = (HungLetter) host.server.entities.get(0);
        describe("A hung letter appears", hung);
        describe("Saved and loaded", (HungLetter) Host.saveAndLoad(hung));
        HungLetter onClient = (HungLetter) host.sendToClient(hung);
        describe("Sent to the client", onClient);
        System.out.println("Rendered, its quads are textured with: " + Host.render(onClient).vertices.stream()
                .map((class_4588.Vertex vertex) -> vertex.layer.texture()).distinct().toList());

        hung.breakBy(host.player);
        System.out.println("Broken, it drops: " + host.server.drops);
    }

    /** Clicks the middle of the palette swatch filled with that colour. */
    private static void clickSwatch(class_332 drawn, int color) {
        drawn.fills.stream().filter(fill -> fill.color() == color && fill.x2() - fill.x1() == 12).findFirst()
                .ifPresent(fill -> Host.stroke(0, fill.x1() + 6, fill.y1() + 6));
    }

    private static void describe(String step, HungLetter letter) {
        System.out.println(step + ": facing " + letter.method_5735() + ", anchor (" + letter.anchorX() + ", "
                + letter.anchorY() + ") on " + letter.method_59940() + ", box " + letter.method_5829());
    }
}
