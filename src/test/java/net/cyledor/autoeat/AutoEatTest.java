/*
 * Runs the mod through TestGame ticks and checks the results: which hotbar slot is selected, which
 * item is in use, the food level and the stack counts. Each test passes a config JSON and a
 * starting food level. Each TestGame writes its own config file and launches again, which clears
 * earlier tick listeners, so no test depends on another. Slot 0 holds TestGame's field_8802 stack
 * unless a test overwrites it, so a selected slot of 0 means the mod never switched or has already
 * switched back.
 */
package net.cyledor.autoeat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AutoEatTest {

    /**
     * Returns the item of the active stack only while method_6115 is true, and null otherwise.
     * This lets an assert tell "using nothing" apart from "using some other item".
     */
    private static class_1792 eating(TestGame game) {
        return game.player.method_6115() ? game.player.getActiveItem().method_7909() : null;
    }

    @Test
    void eatsWhenHungryAndReturnsToTheSlotItLeft() throws Exception {
        TestGame game = new TestGame("{}", 10).give(5, class_1802.field_8176, 4);
        // One tick is enough to switch to slot 5 and start the use.
        game.ticks(1);
        assertEquals(5, game.slot());
        assertEquals(class_1802.field_8176, eating(game));
        // After 60 more ticks exactly one item has been consumed: food goes 10 → 18, the stack
        // goes 4 → 3, and the selection is back on slot 0.
        game.ticks(60);
        assertEquals(18, game.food());
        assertEquals(3, game.player.method_31548().method_5438(5).method_7947());
        assertEquals(0, game.slot());
        // Food is still 18 of 20, yet no second use has started. Compare the next test, where
        // eatCooldownSec 0 lets the chain go on.
        assertFalse(game.player.method_6115());
    }

    @Test
    void withNoEatCooldownItEatsOnUntilFull() throws Exception {
        TestGame game = new TestGame("{\"eatCooldownSec\": 0}", 4).give(2, class_1802.field_8176, 3);
        // Two items fit in 100 ticks with no cooldown: 4 → 12 → 20, and the stack goes 3 → 1. Once
        // food is full the selection returns to slot 0.
        game.ticks(100);
        assertEquals(20, game.food());
        assertEquals(1, game.player.method_31548().method_5438(2).method_7947());
        assertEquals(0, game.slot());
    }

    @Test
    void withoutEatUntilFullTheSwitchCooldownDoesNotEndTheChainItStarted() throws Exception {
        TestGame game = new TestGame("{\"eatUntilFull\": false, \"switchCooldownSec\": 1}", 10).give(5, class_1802.field_8176, 4);
        // One item must finish within 40 ticks (10 → 18) even though the 1 s switch cooldown runs
        // during the use.
        game.ticks(40);
        assertEquals(18, game.food());
    }

    @Test
    void doesNothingWhenFullOrOutsideSurvival() throws Exception {
        // Food 20 means nothing to do: no switch and no use.
        TestGame full = new TestGame("{}", 20).give(2, class_1802.field_8176, 3);
        full.ticks(40);
        assertEquals(0, full.slot());
        assertFalse(full.player.method_6115());

        TestGame creative = new TestGame("{}", 4).give(2, class_1802.field_8176, 3);
        // Setting field_1761's gameMode to field_9220 leaves survival. Food then stays at 4 and
        // slot 0 stays selected.
        creative.client.field_1761.gameMode = class_1934.field_9220;
        creative.ticks(40);
        assertEquals(4, creative.food());
        assertEquals(0, creative.slot());
    }

    @Test
    void picksTheBestAllowedHotbarFoodAndSkipsBlacklistedOnes() throws Exception {
        TestGame game = new TestGame("{}", 10).give(1, class_1802.field_8229, 5).give(2, class_1802.field_8176, 5);
        game.ticks(1);
        // Slot 2's field_8176 is picked over slot 1's field_8229. The choice ranks foods instead
        // of taking the first one on the hotbar.
        assertEquals(class_1802.field_8176, eating(game));

        // Blacklisting the id "minecraft:cooked_beef" removes field_8176 from the choice, so slot
        // 1's field_8229 is used instead.
        TestGame blocked = new TestGame("{\"blacklist\": {\"minecraft:cooked_beef\": true}}", 10)
                .give(1, class_1802.field_8229, 5).give(2, class_1802.field_8176, 5);
        blocked.ticks(1);
        assertEquals(1, blocked.slot());
        assertEquals(class_1802.field_8229, eating(blocked));
    }

    @Test
    void foodInHandComesFirstAndTheOffHandWhenSet() throws Exception {
        // Here slot 0 holds food in place of the sword. The selected stack is used as it is, even
        // though the previous test ranks field_8176 higher.
        TestGame game = new TestGame("{}", 10).give(0, class_1802.field_8229, 5).give(2, class_1802.field_8176, 5)
                .give(class_1661.OFF_HAND_SLOT, class_1802.field_8279, 5);
        game.ticks(1);
        assertEquals(0, game.slot());
        assertEquals(class_1802.field_8229, eating(game));

        // With offhandFirst, the off-hand field_8279 beats the food already selected in slot 0.
        TestGame offhand = new TestGame("{\"offhandFirst\": true}", 10).give(0, class_1802.field_8229, 5)
                .give(class_1661.OFF_HAND_SLOT, class_1802.field_8279, 5);
        offhand.ticks(1);
        assertEquals(class_1802.field_8279, eating(offhand));
    }

    @Test
    void lowHealthPicksTheBestHotbarFoodOverTheHand() throws Exception {
        TestGame game = new TestGame("{}", 10).give(0, class_1802.field_8229, 5).give(4, class_1802.field_8463, 1);
        // At health 6, the rule that food in hand comes first gives way: the mod switches to slot
        // 4's single field_8463.
        game.player.health = 6;
        game.ticks(1);
        assertEquals(4, game.slot());
        assertEquals(class_1802.field_8463, eating(game));
    }

    @Test
    void atCriticalHealthOnlyPremiumFoodIsEaten() throws Exception {
        // pauseWhenCritical limits eating at critical health to premium food. showPauseStatus
        // makes the pause visible on the action bar.
        String config = "{\"pauseWhenCritical\": true, \"showPauseStatus\": true}";
        TestGame game = new TestGame(config, 10).give(1, class_1802.field_8229, 5).give(3, class_1802.field_8071, 2);
        game.player.health = 4;
        game.ticks(1);
        assertEquals(class_1802.field_8071, eating(game));

        // With only non-premium field_8229 on hand, 40 ticks pass with no switch and no food
        // gained. The last action-bar message is the pause status.
        TestGame none = new TestGame(config, 10).give(1, class_1802.field_8229, 5);
        none.player.health = 4;
        none.ticks(40);
        assertEquals(10, none.food());
        assertEquals(0, none.slot());
        assertEquals("Paused (Low HP)", none.lastActionBar());
    }

    @Test
    void aHitPausesForItsCooldown() throws Exception {
        TestGame game = new TestGame("{\"onHitCooldownSec\": 3}", 10).give(5, class_1802.field_8176, 4);
        game.ticks(1);
        // The hit lands one tick into the use and interrupts it.
        game.player.damage(2);
        // These 55 ticks fall inside the 3 s onHitCooldownSec: food stays 10 and nothing is in
        // use.
        game.ticks(55);
        assertEquals(10, game.food(), "the hit stopped the bite and nothing starts for 3 s");
        assertFalse(game.player.method_6115());
        // After 50 more ticks, the cooldown has ended and a full use has run: 10 → 18.
        game.ticks(50);
        assertEquals(18, game.food());
    }

    @Test
    void sprintingPauses() throws Exception {
        TestGame game = new TestGame("{}", 10).give(5, class_1802.field_8176, 4);
        // While sprinting, no switch happens for 40 ticks. Clearing the flag lets a use start on
        // the next tick.
        game.player.sprinting = true;
        game.ticks(40);
        assertEquals(0, game.slot());
        game.player.sprinting = false;
        game.ticks(1);
        assertEquals(class_1802.field_8176, eating(game));
    }

    @Test
    void aHostileWithinItsRadiusPauses() throws Exception {
        String config = "{\"onlyEatWhenSafe\": true, \"meleeHostileRadius\": 5, \"rangedHostileRadius\": 16}";
        // The zombie at 10 is outside melee radius 5, so eating goes on. At 3 it is inside. The
        // skeleton at 10 is within ranged radius 16. An ignored zombie at 3 does not pause eating.
        assertTrue(eatsWith(config, "minecraft:zombie", 10), "a zombie 10 blocks off is outside the melee radius");
        assertFalse(eatsWith(config, "minecraft:zombie", 3));
        assertFalse(eatsWith(config, "minecraft:skeleton", 10), "a skeleton uses the ranged radius");
        assertTrue(eatsWith("{\"onlyEatWhenSafe\": true, \"ignoredHostileEntityIds\": [\"minecraft:zombie\"]}", "minecraft:zombie", 3));
    }

    /**
     * Places the hostile at (distance, 0, 0). The player stays at the origin, so method_5858 gives
     * distance squared, for example 9 for 3 blocks. Selecting slot 5 within 20 ticks counts as
     * eating.
     */
    private static boolean eatsWith(String config, String mob, double distance) throws Exception {
        TestGame game = new TestGame(config, 10).give(5, class_1802.field_8176, 4);
        class_1588 hostile = game.world.spawn(new class_1588(class_1299.of(mob)));
        hostile.setPos(distance, 0, 0);
        game.ticks(20);
        return game.slot() == 5;
    }

    @Test
    void anOpenScreenPausesTheChainAndEatingResumesWhenItCloses() throws Exception {
        TestGame game = new TestGame("{\"eatCooldownSec\": 0}", 4).give(2, class_1802.field_8176, 3);
        // Five ticks start the first use, from 4 food.
        game.ticks(5);
        game.client.method_1507(new AutoEatConfigScreen());
        // The bite under way still ends (4 → 12), but the open screen stops the chain that
        // eatCooldownSec 0 would otherwise continue.
        game.ticks(60);
        assertEquals(12, game.food(), "the bite under way ends, no new one starts");
        assertFalse(game.player.method_6115());
        // method_1507(null) closes the screen. Eating then resumes within 10 ticks.
        game.client.method_1507(null);
        game.ticks(10);
        assertEquals(class_1802.field_8176, eating(game));
    }

    @Test
    void aFishingHookPauses() throws Exception {
        TestGame game = new TestGame("{}", 10).give(5, class_1802.field_8176, 4);
        // Any non-null field_7513 entity, here a fishing bobber, blocks eating. Clearing it lets a
        // use start on the next tick.
        game.player.field_7513 = new class_1297(class_1299.of("minecraft:fishing_bobber"));
        game.ticks(40);
        assertFalse(game.player.method_6115());
        game.player.field_7513 = null;
        game.ticks(1);
        assertEquals(class_1802.field_8176, eating(game));
    }

    @Test
    void thePlayersOwnUseKeyTakesOver() throws Exception {
        TestGame game = new TestGame("{}", 10).give(5, class_1802.field_8176, 4);
        // While field_1904 is held down, the mod leaves slot 0 alone for 40 ticks.
        game.client.field_1690.field_1904.setKeyDown(true);
        game.ticks(40);
        assertEquals(0, game.slot());
        game.client.field_1690.field_1904.setKeyDown(false);
        // After the key is released, the check allows 15 ticks for eating to start, not the single
        // tick used elsewhere.
        game.ticks(15);
        assertEquals(class_1802.field_8176, eating(game));
    }

    @Test
    void theToggleKeyTurnsItOffAndOnAgain() throws Exception {
        TestGame game = new TestGame("{}", 10).give(5, class_1802.field_8176, 4);
        // Three ticks get a use under way before the toggle.
        game.ticks(3);
        // The press is handled on the next tick. That tick shows "Disabled", returns the selection
        // to slot 0 and ends the use.
        game.client.pressKey(GLFW.GLFW_KEY_H);
        game.ticks(1);
        assertEquals("[AutoEat] Disabled", game.lastActionBar());
        assertEquals(0, game.slot());
        game.ticks(40);
        assertNull(eating(game));
        assertEquals(10, game.food());

        // A second press re-enables the mod. Eating restarts within the following 40 ticks.
        game.client.pressKey(GLFW.GLFW_KEY_H);
        game.ticks(40);
        assertEquals("[AutoEat] Enabled", game.lastActionBar());
        assertEquals(class_1802.field_8176, eating(game));
    }
}
