// Stand-in of the game's MinecraftClient (class_310): one client with its window, options, world, player
// and screen. tick() runs one client tick in the game's order; the host input methods stand for a person
// at the keyboard and mouse, and a frame can be written to a PNG file.
package net.minecraft;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class class_310 {
    /** The GUI size screens get (the game's default window at GUI scale 1), and the scale of a frame. */
    public static final int GUI_WIDTH = 854, GUI_HEIGHT = 480, FRAME_SCALE = 2;

    private static class_310 instance;

    public class_1937 field_1687;
    public class_1657 field_1724;
    public final class_636 field_1761 = new class_636();
    public final class_315 field_1690;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private int mouseX, mouseY;

    /** Host side: a new client, which method_1551 then returns. */
    public class_310() {
        class_304.ALL.clear();
        field_1690 = new class_315();
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    public class_1144 method_1483() { return soundManager; }

    /**
     * Unlike the game, the screen being replaced gets no removed() call, and null with no world
     * does not open the title screen.
     */
    public void method_1507(class_437 screen) {
        if (screen != null) {
            // Opening a screen lets go of every key, as the game does.
            for (class_304 binding : class_304.ALL) binding.method_23481(false);
            screen.method_25423(this, GUI_WIDTH, GUI_HEIGHT);
        }
        field_1755 = screen;
    }

    /** One client tick: the screen, then input (a released use key stops item use), the world, then END_CLIENT_TICK. */
    public void tick() {
        if (field_1755 != null) field_1755.method_25393();
        if (field_1755 == null && field_1724 != null && field_1724.method_6115() && !field_1690.field_1904.method_1434()) {
            field_1724.stopUsing();
        }
        if (field_1687 != null) field_1687.tick();
        for (ClientTickEvents.EndTick listener : List.copyOf(ClientTickEvents.END_CLIENT_TICK.listeners())) listener.onEndTick(this);
    }

    /**
     * A key pressed and let go. With a screen open it goes to the screen, followed by the character
     * it types (a letter, digit or space); with none it is one press of every binding on that key.
     */
    public void pressKey(int keyCode) {
        if (field_1755 == null) {
            for (class_304 binding : class_304.ALL) {
                if (binding.method_1417(keyCode, 0)) {
                    binding.setKeyDown(true);
                    binding.setKeyDown(false);
                }
            }
            return;
        }
        // The screen gets no key release call here, though the game sends one when the key comes
        // up.
        field_1755.method_25404(keyCode, 0, 0);
        boolean typesChar = keyCode == ' ' || (keyCode >= '0' && keyCode <= '9') || (keyCode >= 'A' && keyCode <= 'Z');
        if (typesChar && field_1755 != null) field_1755.method_25400(Character.toLowerCase((char) keyCode), 0);
    }

    /** Characters typed into the open screen. */
    public void type(String text) {
        for (char c : text.toCharArray()) if (field_1755 != null) field_1755.method_25400(c, 0);
    }

    /** A left click (press and release) at a point of the open screen. */
    public void click(double x, double y) {
        moveMouse(x, y);
        if (field_1755 != null) field_1755.method_25402(x, y, 0);
        if (field_1755 != null) field_1755.method_25406(x, y, 0);
    }

    /** The left button pressed at one point, dragged to another and released there. */
    public void drag(double fromX, double fromY, double toX, double toY) {
        moveMouse(fromX, fromY);
        if (field_1755 == null) return;
        field_1755.method_25402(fromX, fromY, 0);
        field_1755.method_25403(toX, toY, 0, toX - fromX, toY - fromY);
        field_1755.method_25406(toX, toY, 0);
        moveMouse(toX, toY);
    }

    /** The mouse wheel turned by some notches (positive is up) at a point. */
    public void scroll(double x, double y, double notches) {
        moveMouse(x, y);
        if (field_1755 != null) field_1755.method_25401(x, y, 0, notches);
    }

    public void moveMouse(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
    }

    /** Draws the open screen at FRAME_SCALE and returns the drawing, with the text it drew. */
    public class_332 render(BufferedImage image) {
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.scale(FRAME_SCALE, FRAME_SCALE);
        class_332 ctx = new class_332(g);
        ctx.method_25294(0, 0, GUI_WIDTH, GUI_HEIGHT, 0xFF000000);
        if (field_1755 != null) field_1755.method_25394(ctx, mouseX, mouseY, 0.0F);
        g.dispose();
        return ctx;
    }

    public class_332 render() { return render(newFrame()); }

    private static BufferedImage newFrame() {
        return new BufferedImage(GUI_WIDTH * FRAME_SCALE, GUI_HEIGHT * FRAME_SCALE, BufferedImage.TYPE_INT_ARGB);
    }

    /** Writes the current frame to a PNG file. */
    public void saveFrame(File file) throws IOException {
        BufferedImage image = newFrame();
        render(image);
        ImageIO.write(image, "png", file);
    }
}
