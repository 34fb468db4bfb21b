package net.cyledor.autoeat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import host.Game;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Starts the stand-in game with the mod as a player would, and reads and clicks its screen. */
final class TestGame {
    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    static final File CONFIG = new File("config/autoeat.json");

    final class_310 client;
    final class_1937 world = new class_1937();
    final class_1657 player = world.spawn(new class_1657());

    /** Writes config/autoeat.json, starts the game with the mod, and puts a player holding a sword in slot 0 into a world. */
    TestGame(String configJson, int foodLevel) throws Exception {
        // Written before launch, so the file is in place when the mod starts.
        writeConfig(configJson);
        client = Game.launch();
        player.method_7344().foodLevel = foodLevel;
        player.method_31548().setStack(0, new class_1799(class_1802.field_8802));
        client.field_1687 = world;
        client.field_1724 = player;
    }

    static void writeConfig(String json) throws IOException {
        // Creates config/ on first use; writeString fails without it.
        CONFIG.getParentFile().mkdirs();
        Files.writeString(CONFIG.toPath(), json);
    }

    TestGame give(int slot, net.minecraft.class_1792 item, int count) {
        player.method_31548().setStack(slot, new class_1799(item, count));
        return this;
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) client.tick();
    }

    int food() { return player.method_7344().method_7586(); }

    int slot() { return player.method_31548().field_7545; }

    /**
     * "" when nothing was shown, so comparisons never meet null.
     */
    String lastActionBar() { return player.actionBar.isEmpty() ? "" : player.actionBar.get(player.actionBar.size() - 1); }

    /** The text drawn on the current frame, or null. */
    class_332.DrawnText text(String s) {
        // Each call renders a new frame; the first text equal to s wins.
        for (class_332.DrawnText t : client.render().texts) if (t.text().equals(s)) return t;
        return null;
    }

    boolean shows(String s) { return text(s) != null; }

    void clickText(String s) {
        class_332.DrawnText t = text(s);
        if (t == null) throw new AssertionError("not on screen: " + s);
        // +1 puts the click just inside the text's top-left corner.
        client.click(t.x() + 1, t.y() + 1);
    }

    /** The Yes/No toggle drawn right after a food's name on the Food List. */
    class_332.DrawnText toggleOf(String food) {
        var texts = client.render().texts;
        // Stops one short so the next entry always exists; a name drawn last throws.
        for (int i = 0; i < texts.size() - 1; i++) if (texts.get(i).text().equals(food)) return texts.get(i + 1);
        throw new AssertionError("not on screen: " + food);
    }

    void clickToggleOf(String food) {
        class_332.DrawnText t = toggleOf(food);
        client.click(t.x() + 1, t.y() + 1);
    }
}
