/*
 * Drives AutoEatConfigScreen and its sub-screens through TestGame, which finds drawn text and
 * clicks one pixel inside it. Each test starts with the Food List open and food at 20, so the mod
 * eats nothing during ticks. Edits wait for Done or Save, except the preset and backpack-priority
 * buttons, which write at once. Reset and outside links go through a confirm screen first.
 */
package net.cyledor.autoeat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_1802;
import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScreensTest {
    /**
     * Replaced before each test, and again whenever a test calls openFoodList itself.
     */
    private TestGame game;

    @BeforeEach
    void openFoodList() throws Exception {
        game = new TestGame("{}", 20);
        // OPENED is static and collects every opened URI. Clearing it keeps the link counts in
        // linksOpenOnlyAfterTheConfirmDialog starting from zero.
        class_156.class_158.OPENED.clear();
        game.client.pressKey(GLFW.GLFW_KEY_J);
        game.ticks(1);
    }

    @Test
    void jOpensAndClosesTheFoodListButTypesIntoAFocusedSearch() {
        assertInstanceOf(AutoEatConfigScreen.class, game.client.field_1755);
        // With the search field unfocused, J closes the screen at once, without a tick.
        game.client.pressKey(GLFW.GLFW_KEY_J);
        assertNull(game.client.field_1755);

        game.client.pressKey(GLFW.GLFW_KEY_J);
        game.ticks(1);
        // Clicking the placeholder focuses the search field. J is then typed as text: the screen
        // stays open and the query "j" matches nothing.
        game.clickText("Search\u2026");
        game.client.pressKey(GLFW.GLFW_KEY_J);
        assertInstanceOf(AutoEatConfigScreen.class, game.client.field_1755);
        assertTrue(game.shows("No matching foods found."), "the search for \"j\" finds no food");
    }

    @Test
    void searchTermsAndFiltersNarrowTheList() {
        game.clickText("Search\u2026");
        game.client.type("bread");
        assertTrue(game.shows("Bread"));
        assertFalse(game.shows("Apple"));

        clearSearch();
        // is:blocked shows only blacklisted foods, and field_8511 is one by default.
        game.client.type("is:blocked");
        assertTrue(game.shows("Rotten Flesh"));
        assertFalse(game.shows("Bread"));

        clearSearch();
        game.client.type("mod:minecraft");
        assertTrue(game.shows("Bread"));
        // The query becomes "mod:minecraftx", which matches no mod.
        game.client.type("x");
        assertTrue(game.shows("No matching foods found."));

        clearSearch();
        game.clickText("Premium");
        assertTrue(game.shows("Golden Carrot"));
        assertFalse(game.shows("Bread"));
    }

    /**
     * Twenty backspaces clear any query up to 20 characters. The longest query here,
     * "mod:minecraftx", has 14.
     */
    private void clearSearch() {
        for (int i = 0; i < 20; i++) game.client.pressKey(GLFW.GLFW_KEY_BACKSPACE);
    }

    @Test
    void blockAllAndAllowAllActOnWhatIsShown() {
        game.clickText("Search\u2026");
        game.client.type("cooked");
        // Block All and Allow All change only the rows the "cooked" search shows. field_8229 is
        // not shown, so it is never blocked.
        game.clickText("Block All");
        assertEquals("Yes", game.toggleOf("Cooked Beef").text());
        game.clickText("Allow All");
        assertEquals("No", game.toggleOf("Cooked Beef").text());
        game.clickText("Block All");
        game.clickText("Done");
        assertTrue(ConfigManager.isBlacklisted(class_1802.field_8176));
        assertFalse(ConfigManager.isBlacklisted(class_1802.field_8229));
    }

    @Test
    void aToggleIsSavedByDoneAndDroppedByCancel() throws Exception {
        game.clickToggleOf("Bread");
        // Cancel closes the screen and drops the pending toggle.
        game.clickText("Cancel");
        assertNull(game.client.field_1755);
        assertFalse(ConfigManager.isBlacklisted(class_1802.field_8229));

        // Reopens the Food List the same way the setup step does, for the second half of the test.
        openFoodList();
        game.clickToggleOf("Bread");
        assertEquals("Yes", game.toggleOf("Bread").text());
        // Done writes the toggle to ConfigManager and to the file.
        game.clickText("Done");
        assertTrue(ConfigManager.isBlacklisted(class_1802.field_8229));
        assertTrue(java.nio.file.Files.readString(TestGame.CONFIG.toPath()).contains("\"minecraft:bread\": true"));
    }

    @Test
    void resetAsksFirstAndRestoresTheDefaults() {
        game.clickToggleOf("Bread");
        game.clickToggleOf("Rotten Flesh");
        game.clickText("Reset");
        assertInstanceOf(AutoEatConfirmScreen.class, game.client.field_1755);
        // Cancelling the confirm screen returns to the Food List with its edits kept.
        game.clickText("Cancel");
        assertEquals("Yes", game.toggleOf("Bread").text());

        game.clickText("Reset");
        // This second "Reset" is the confirm screen's button. Bread goes back to No and Rotten
        // Flesh back to its default Yes.
        game.clickText("Reset");
        assertInstanceOf(AutoEatConfigScreen.class, game.client.field_1755);
        assertEquals("No", game.toggleOf("Bread").text());
        assertEquals("Yes", game.toggleOf("Rotten Flesh").text());
    }

    @Test
    void advancedToggleAndSliderReachTheConfigOnSave() {
        game.clickText("Advanced");
        game.clickText("General");
        game.clickText("Offhand Priority: OFF");
        // Clicking the slider's right end moves Hunger Level from 4 to 10.
        setSlider("Hunger Level: 4", 1.0);
        assertTrue(game.shows("Hunger Level: 10"));
        assertFalse(ConfigManager.isOffhandFirst(), "nothing is written before Save");
        // Save applies both edits and returns to the Food List, which shows "Advanced saved".
        game.clickText("Save");
        assertTrue(ConfigManager.isOffhandFirst());
        assertEquals(10, ConfigManager.getEatThresholdShanks());
        assertInstanceOf(AutoEatConfigScreen.class, game.client.field_1755);
        assertTrue(game.shows("Advanced saved"));

        game.clickText("Advanced");
        game.clickText("General");
        game.clickText("Offhand Priority: ON");
        // Cancel drops the ON → OFF change, so offhandFirst stays true.
        game.clickText("Cancel");
        assertTrue(ConfigManager.isOffhandFirst());
    }

    @Test
    void aCooldownTurnedOnWithItsDelayAtZeroIsSavedOn() {
        // A delay of 0 shows the toggle as OFF. Turning it on and saving stores 1, not 0.
        ConfigManager.setSwitchCooldownSec(0);
        game.clickText("Advanced");
        game.clickText("Delays");
        game.clickText("Switch Cooldown: OFF");
        game.clickText("Save");
        assertEquals(1, ConfigManager.getSwitchCooldownSec());
    }

    /** Clicks a slider at a fraction of its 140 px width, found from its centred label. */
    private void setSlider(String label, double fraction) {
        class_332.DrawnText t = game.text(label);
        // The label is centred, so the slider's centre is its x plus half the width method_1727
        // gives for the label.
        int center = t.x() + game.client.field_1772.method_1727(label) / 2;
        // Left edge = centre − 70. The click lands at left + 140 × fraction − 1, so 1.0 clicks at
        // centre + 69, one pixel inside the right end. With a centre of 130 that is 199.
        game.client.click(center - 70 + 140 * fraction - 1, t.y() + 1);
    }

    @Test
    void aPresetIsWrittenAtOnceAndStarred() {
        game.clickText("Advanced");
        game.clickText("Presets");
        // Combat is written without any Save step: the threshold becomes 5 and
        // pauseWhileHoldingWeapon turns on.
        game.clickText("Combat");
        assertEquals("Combat", ConfigManager.getPresetProfile());
        assertEquals(5, ConfigManager.getEatThresholdShanks());
        assertTrue(ConfigManager.isPauseWhileHoldingWeapon());
        // The active preset's label gains " *". The other presets keep their plain names.
        assertTrue(game.shows("Combat *"));
        assertTrue(game.shows("Default"));
    }

    @Test
    void advancedResetAsksFirst() {
        game.clickText("Advanced");
        game.clickText("General");
        game.clickText("Offhand Priority: OFF");
        game.clickText("Reset");
        assertInstanceOf(AutoEatConfirmScreen.class, game.client.field_1755);
        // Confirming the reset brings the pending Offhand change back to the default. Save then
        // stores false.
        game.clickText("Reset");
        game.clickText("Save");
        assertFalse(ConfigManager.isOffhandFirst());
    }

    @Test
    void theBackpackPriorityButtonCycles() {
        game.clickText("Advanced");
        game.clickText("Integrations");
        // Each click writes the next value and relabels the button: Hotbar → Backpack → Best →
        // back to Hotbar first.
        game.clickText("Priority: Hotbar");
        assertEquals(ConfigManager.BackpackFoodPriority.BACKPACK_FIRST, ConfigManager.getBackpackFoodPriority());
        game.clickText("Priority: Backpack");
        game.clickText("Priority: Best");
        assertEquals(ConfigManager.BackpackFoodPriority.HOTBAR_FIRST, ConfigManager.getBackpackFoodPriority());
    }

    @Test
    void linksOpenOnlyAfterTheConfirmDialog() {
        game.clickText("Advanced");
        game.clickText("Report Issue");
        game.clickText("Discord");
        // Cancel on the confirm screen returns to the support chooser and opens nothing.
        game.clickText("Cancel");
        assertTrue(game.shows("Choose a support channel"));
        assertTrue(class_156.class_158.OPENED.isEmpty());
        game.clickText("Discord");
        // Open Link opens exactly one URI, then returns to the chooser.
        game.clickText("Open Link");
        assertEquals(List.of(URI.create("https://links.example/support")), class_156.class_158.OPENED);
        assertTrue(game.shows("Choose a support channel"));

        game.client.method_1507(null);
        game.client.pressKey(GLFW.GLFW_KEY_J);
        game.ticks(1);
        // Donate on the Food List also asks first: the count stays 1 until Open Link is clicked.
        game.clickText("Donate");
        assertEquals(1, class_156.class_158.OPENED.size());
        game.clickText("Open Link");
        assertEquals(URI.create("https://donate.example/autoeat"), class_156.class_158.OPENED.get(1));
    }
}
