/*
 * Runs automatic eating from one handler on the end of each client tick. onInitializeClient loads
 * the config, registers two key bindings and installs that handler. The handler drains key
 * presses, resets state when the world or player changes, counts down cooldowns, then runs a fixed
 * sequence of pause checks before calling tickAutoEat. tickAutoEat starts, continues or ends a
 * chain: the mod holds the use key and calls method_2919 on the chosen hand. All state is in
 * static fields shared by every method, so stopAndRestore or resetRuntime must run whenever a
 * chain ends, to lift the forced use key and return the hotbar slot.
 */
package net.cyledor.autoeat;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3675;
import net.minecraft.class_4174;
import net.minecraft.class_636;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ConfigManager supplies the user settings and FoodRules the food, weapon and projectile tests;
 * this class owns only the per-tick state machine built on them.
 */
public final class AutoEat implements ClientModInitializer {

    public static final String MOD_ID = "autoeat";

    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Both bindings stay null until onInitializeClient runs, which is why matchesOpenSettingsKey
     * checks for null.
     */
    private static class_304 toggleKey;
    private static class_304 openSettingsKey;
    private static boolean enabled = true;
    /**
     * True while the mod is driving a consume chain; only startOrResumeChain sets it, and any
     * pause, stop, reset or user takeover clears it.
     */
    private static boolean chaining = false;
    /**
     * True only while the mod itself has pressed the use key through method_23481(true);
     * releaseUse lifts only such a press, and isUserHoldingUse ignores the key while this is set
     * so the mod's own press is never read as the player's.
     */
    private static boolean useKeyHeld = false;
    /**
     * Slot to return to when a chain ends; -1 means no slot is recorded.
     */
    private static int prevSelectedSlot = -1;
    /**
     * Slot the mod switched to; stopAndRestore returns to prevSelectedSlot only while the player
     * is still on this slot.
     */
    private static int autoSelectedSlot = -1;
    private static boolean wasScreenOpen = false;
    /**
     * Records whether a chain was running when a screen opened, so the chain resumes when the
     * screen closes and not otherwise.
     */
    private static boolean pausedByScreen = false;
    /**
     * World and player id the current state belongs to; the world is compared by identity.
     */
    private static class_1937 activeLevel;
    private static UUID activePlayerId;
    /**
     * Button states from the previous processed tick, used to turn held buttons into press and
     * release edges.
     */
    private static boolean userUsePrev = false;
    private static boolean rmbPrev = false;
    private static boolean lmbPrev = false;
    /**
     * Set when a right-click interrupts a chain while force-place is allowed; releasing the button
     * then tries to resume the chain.
     */
    private static boolean pausedByUserRMB = false;
    /**
     * Cooldowns counted in ticks, where seconds from the config are multiplied by 20. The handler
     * lowers most of them by one per tick; antiPlaceSuppressTicks is lowered in its own block and
     * hostileScanTicks only inside hasNearbyHostiles.
     */
    private static int forcePlaceCooldownTicks = 0;
    private static int onHitCooldownTicks = 0;
    private static int lastHurtTime = 0;
    private static int antiPlaceSuppressTicks = 0;
    private static int clickPauseTicks = 0;
    private static int switchCooldownTicks = 0;
    private static int eatCooldownTicks = 0;
    private static int pauseStatusCooldownTicks = 0;
    private static int hostileScanTicks = 0;
    /**
     * Cached outcome of the last hostile scan, returned until hostileScanTicks runs out.
     */
    private static boolean hostileScanResult = false;
    /**
     * Item-use state from the previous tick, so the handler can detect the tick on which a use
     * ends.
     */
    private static boolean wasUsingItem = false;

    /**
     * Used only to tell showPauseStatus which reason a message belongs to, so the same reason is
     * not shown again each tick.
     */
    private enum PauseReason {
        NONE,
        HIT,
        CLICK,
        SPRINT,
        AIRBORNE,
        SWIM,
        UNDERWATER,
        RIDE,
        ATTACK,
        MOVE,
        UNSAFE,
        WEAPON,
        SWITCH,
        EAT,
        FULL,
        CRITICAL,
        GUI,
        REGEN,
        FISHING
    }

    /**
     * Reason of the last message shown; NONE after resetRuntime, so the next message always shows.
     */
    private static PauseReason lastPauseReason = PauseReason.NONE;

    private static final String KEY_CATEGORY = "key.category.autoeat.main";

    /**
     * The config is loaded before the bindings and handler exist, so the first tick already reads
     * the saved settings.
     */
    @Override
    public void onInitializeClient() {
        ConfigManager.load();
        toggleKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.autoeat.toggle", class_3675.class_307.field_1668, GLFW.GLFW_KEY_H, KEY_CATEGORY));
        openSettingsKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.autoeat.open_settings", class_3675.class_307.field_1668, GLFW.GLFW_KEY_J, KEY_CATEGORY));

        // Runs after every client tick, including ticks with no world, so the key bindings work
        // from any screen.
        ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
            // method_1436 reports one queued press per call, so the loop handles every press since
            // the last tick; two presses flip the state back but still send two notices. Turning
            // off calls stopAndRestore so a use key held by the mod is released.
            while (toggleKey.method_1436()) {
                enabled = !enabled;
                if (!enabled) {
                    stopAndRestore(client);
                }
                LOGGER.info("AutoEat {}", enabled ? "enabled" : "disabled");
                notifyToggle(client, enabled);
            }
            while (openSettingsKey.method_1436()) {
                if (client != null)
                    client.method_1507(new AutoEatConfigScreen());
            }
            // With no world or player, every field is cleared, the remembered world and player
            // included.
            if (client.field_1687 == null || client.field_1724 == null) {
                resetRuntime(client);
                return;
            }
            var player = client.field_1724;
            // A new world or another player id drops all cooldowns and any chain from the old
            // context before the new context is recorded.
            if (contextChanged(client, player)) {
                resetRuntime(client);
                rememberContext(client, player);
            }
            // A dead player gets a full reset, but the context is recorded again so the next tick
            // does not count as a change.
            if (player.method_29504() || !player.method_5805()) {
                resetRuntime(client);
                rememberContext(client, player);
                return;
            }
            if (!enabled)
                return;
            // Eating proceeds only in the game mode field_9215; a missing interaction manager
            // gives null, which also stops and restores.
            class_1934 gm = (client.field_1761 != null) ? client.field_1761.method_2920() : null;
            if (gm != class_1934.field_9215) {
                stopAndRestore(client);
                return;
            }

            // Countdowns run before any check that reads them, so a value of 60 (3 s) blocks for
            // exactly 60 processed ticks.
            if (forcePlaceCooldownTicks > 0)
                forcePlaceCooldownTicks--;
            if (onHitCooldownTicks > 0)
                onHitCooldownTicks--;
            if (clickPauseTicks > 0)
                clickPauseTicks--;
            if (switchCooldownTicks > 0)
                switchCooldownTicks--;
            if (eatCooldownTicks > 0)
                eatCooldownTicks--;
            if (pauseStatusCooldownTicks > 0)
                pauseStatusCooldownTicks--;


            // Each time the mod gives up the use key it sets this to 6, 8 or 10 ticks. During that
            // window the tick only keeps the forced key released and returns, so no checks, edge
            // tracking or new chain run. A button pressed during the window is therefore seen as a
            // fresh press afterwards.
            if (antiPlaceSuppressTicks > 0) {
                releaseUse(client);
                antiPlaceSuppressTicks--;
                return;
            }

            // Detects the tick on which any item use ends, the player's own included.
            // canContinueConsume runs before the eat cooldown is raised, so it ignores this
            // cooldown; but with a cooldown of 2 s the counter becomes 40 and the EAT check
            // further down pauses the chain on the next processed tick anyway.
            boolean usingNow = player.method_6115();
            if (wasUsingItem && !usingNow) {
                if (!canContinueConsume(player)) {
                    stopAndRestore(client);
                }
                int sec = ConfigManager.getEatCooldownSec();
                if (sec > 0) {
                    eatCooldownTicks = Math.max(eatCooldownTicks, sec * 20);
                    showPauseStatus(client, PauseReason.EAT, "Paused " + sec + "s (Eat)");
                }
            }
            wasUsingItem = usingNow;


            // justHurt is a rising edge: field_6235 is positive now but was not on the previous
            // tick, so one hit triggers one pause. The pause is skipped when the food value is 0,
            // so a starving player keeps eating.
            if (ConfigManager.isPauseOnHit()) {
                boolean justHurt = player.field_6235 > 0 && lastHurtTime <= 0;
                if (justHurt) {
                    boolean starving = player.method_7344().method_7586() == 0;
                    if (!starving) { 
                        if (useKeyHeld)
                            releaseUse(client);
                        chaining = false;
                        pausedByUserRMB = false;
                        onHitCooldownTicks = Math.max(onHitCooldownTicks, ConfigManager.getOnHitCooldownSec() * 20);
                        antiPlaceSuppressTicks = Math.max(antiPlaceSuppressTicks, 8);
                        showPauseStatus(client, PauseReason.HIT, "Paused " + ConfigManager.getOnHitCooldownSec() + "s (Hit)");
                    }
                }
            }
            // Updated every tick even while pause-on-hit is off, so turning the option on never
            // sees a stale edge.
            lastHurtTime = player.field_6235;


            // The checks run in a fixed order and the first match wins, so only its message is
            // shown. pause() ends the chain and releases use but leaves the hotbar on any slot the
            // mod picked.
            if (ConfigManager.isPauseWhileSprinting() && player.method_5624()) {
                pause(client, PauseReason.SPRINT, "Paused (Sprint)");
                return;
            }
            if (ConfigManager.isPauseWhileAirborne() && isUnsafeAirborne(player)) {
                pause(client, PauseReason.AIRBORNE, "Paused (Air)");
                return;
            }
            if (ConfigManager.isPauseWhileSwimming() && player.method_5681()) {
                pause(client, PauseReason.SWIM, "Paused (Swim)");
                return;
            }

            if (ConfigManager.isPauseWhileUnderwater() && isUnsafeUnderwater(player)) {
                pause(client, PauseReason.UNDERWATER, "Paused (Underwater)");
                return;
            }

            // Fishing pauses without any config switch.
            if (player.field_7513 != null) {
                pause(client, PauseReason.FISHING, "Paused (Fishing)");
                return;
            }

            if (ConfigManager.isPauseWhileRiding() && !canEatWhileRiding(player)) {
                pause(client, PauseReason.RIDE, "Paused (Riding)");
                return;
            }
            if (ConfigManager.isPauseWhileMining() && isAttacking(client)) {
                pause(client, PauseReason.ATTACK, "Paused (Attack)");
                return;
            }
            if (ConfigManager.isOnlyEatWhenStationary() && isMoving(player)) {
                pause(client, PauseReason.MOVE, "Paused (Move)");
                return;
            }
            if (ConfigManager.isOnlyEatWhenSafe() && hasNearbyHostiles(player)) {
                pause(client, PauseReason.UNSAFE, "Paused (Unsafe)");
                return;
            }


            // Unlike the checks above this uses stopAndRestore, so the hotbar also returns to the
            // previous slot, and the 10-tick suppression begins.
            if (isCritical(player) && !hasPremiumFood(player)) {
                stopAndRestore(client);
                showPauseStatus(client, PauseReason.CRITICAL, "Paused (Low HP)");
                return;
            }

            if (ConfigManager.isPauseWhileHoldingWeapon() && isHoldingWeaponOrShield(player)) {
                pause(client, PauseReason.WEAPON, "Paused (Weapon)");
                return;
            }


            // Mouse buttons are read straight from the window through GLFW, so they count whatever
            // the use and attack keys are bound to. Edges are updated before any early return
            // below so they stay in step with the previous tick.
            boolean rmbNow = isRightMouseDown(client);
            boolean lmbNow = isLeftMouseDown(client);
            boolean rmbPressedEdge = rmbNow && !rmbPrev;
            boolean rmbReleasedEdge = !rmbNow && rmbPrev;
            rmbPrev = rmbNow;
            boolean lmbPressedEdge = lmbNow && !lmbPrev;
            lmbPrev = lmbNow;

            // A new press of either button pauses for the click time. Later ticks show the
            // remaining whole seconds: 50 ticks show 50 / 20 = 2, and anything under 20 ticks
            // still shows 1 through Math.max.
            if (ConfigManager.isPauseOnClick() && (lmbPressedEdge || rmbPressedEdge)) {
                if (useKeyHeld)
                    releaseUse(client);
                chaining = false;
                pausedByUserRMB = false;
                clickPauseTicks = Math.max(clickPauseTicks, ConfigManager.getClickPauseSec() * 20);
                antiPlaceSuppressTicks = Math.max(antiPlaceSuppressTicks, 8);
                showPauseStatus(client, PauseReason.CLICK, "Paused " + ConfigManager.getClickPauseSec() + "s (Click)");
                return;
            }
            if (clickPauseTicks > 0) {
                pause(client, PauseReason.CLICK, "Paused " + Math.max(1, clickPauseTicks / 20) + "s (Click)");
                return;
            }
            // The switch cooldown blocks only while no chain runs, so a chain that switched slots
            // itself keeps eating.
            if (!chaining && switchCooldownTicks > 0) {
                pause(client, PauseReason.SWITCH, "Paused " + Math.max(1, switchCooldownTicks / 20) + "s (Switch)");
                return;
            }
            if (eatCooldownTicks > 0) {
                pause(client, PauseReason.EAT, "Paused " + Math.max(1, eatCooldownTicks / 20) + "s (Eat)");
                return;
            }


            // On the tick a screen opens, the running chain is remembered and use is released with
            // a 6-tick suppression; every tick with a screen open then returns. On the close edge
            // a remembered chain resumes if canStartConsume allows. With the option off, both
            // flags are cleared so turning it on later starts from a closed state.
            if (ConfigManager.isPauseInGui()) {
                boolean screenOpen = (client.field_1755 != null);
                if (screenOpen) {
                    if (!wasScreenOpen) {
                        if (useKeyHeld)
                            releaseUse(client);
                        pausedByScreen = chaining;
                        chaining = false;
                        antiPlaceSuppressTicks = Math.max(antiPlaceSuppressTicks, 6);
                        showPauseStatus(client, PauseReason.GUI, "Paused (GUI)");
                    }
                    wasScreenOpen = true;
                    return;
                } else if (wasScreenOpen) {
                    wasScreenOpen = false;
                    if (pausedByScreen && canStartConsume(player)) {
                        startOrResumeChain(client);
                    }
                    pausedByScreen = false;
                }
            } else {
                wasScreenOpen = false;
                pausedByScreen = false;
            }


            // userUseNow is false while the mod holds the key, so these edges only track use
            // presses the player makes himself.
            boolean userUseNow = isUserHoldingUse(client);
            boolean userPressedEdge = userUseNow && !userUsePrev;
            boolean userReleasedEdge = !userUseNow && userUsePrev;
            userUsePrev = userUseNow;


            // A right-click during a chain either hands control to the player, with a force-place
            // cooldown and an 8-tick suppression, or keeps the mod's use key held; holdUse does
            // nothing if the key is already held.
            if (chaining && rmbPressedEdge) {
                if (ConfigManager.isAllowForcePlaceWhileEating()) {

                    if (useKeyHeld)
                        releaseUse(client);
                    pausedByUserRMB = true;
                    chaining = false;
                    forcePlaceCooldownTicks = Math.max(forcePlaceCooldownTicks,
                            ConfigManager.getForcePlaceCooldownSec() * 20);
                    antiPlaceSuppressTicks = Math.max(antiPlaceSuppressTicks, 8);
                    return;
                } else {

                    holdUse(client);
                }
            }
            // While the force-place cooldown is still running, canStartConsume refuses and the
            // flag is cleared anyway, leaving tickAutoEat to start a fresh chain once the cooldown
            // ends.
            if (!chaining && pausedByUserRMB && rmbReleasedEdge) {
                pausedByUserRMB = false;
                if (canStartConsume(player))
                    startOrResumeChain(client);
            }
            // Reachable only when the mod has not pressed use itself, for example when the key was
            // already down as the chain began; the player's press then ends the chain.
            if (chaining && userPressedEdge) {
                if (useKeyHeld)
                    releaseUse(client);
                chaining = false;
                antiPlaceSuppressTicks = Math.max(antiPlaceSuppressTicks, 8);
                return;
            }
            // When the player lets go of use, a chain starts at once if the start rules allow it,
            // without waiting for tickAutoEat.
            if (!chaining && userReleasedEdge) {
                if (canStartConsume(player))
                    startOrResumeChain(client);
            }

            // Any held use counts as the player being in control of use this tick, and so does a
            // held right mouse, except one absorbed above by a chain.
            tickAutoEat(client, userUseNow || (rmbNow && !chaining));
        });
    }


    /**
     * Compares only key and scan code with the settings binding; it returns false until the
     * binding is registered.
     */
    public static boolean matchesOpenSettingsKey(int keyCode, int scanCode, int modifiers) {
        return openSettingsKey != null && openSettingsKey.method_1417(keyCode, scanCode);
    }

    /**
     * A null id counts as a change, so the first tick after a full reset always records the
     * context again.
     */
    private boolean contextChanged(class_310 client, class_1657 player) {
        return activeLevel != client.field_1687
                || activePlayerId == null
                || !activePlayerId.equals(player.method_5667());
    }

    private void rememberContext(class_310 client, class_1657 player) {
        activeLevel = client.field_1687;
        activePlayerId = player.method_5667();
    }

    /**
     * startBlocked and continueBlocked differ only by the switch cooldown, so a chain that
     * switched slots can go on while a new chain waits. When the player controls use, the chain is
     * dropped and an 8-tick suppression starts; with no chain, a wanted start begins one, or a
     * remembered slot is restored once nothing is wanted.
     */
    private void tickAutoEat(class_310 client, boolean userHoldingUse) {
        if (client == null || client.field_1724 == null)
            return;
        var player = client.field_1724;


        if (isCritical(player) && !hasPremiumFood(player)) {
            stopAndRestore(client);
            showPauseStatus(client, PauseReason.CRITICAL, "Paused (Low HP)");
            return;
        }

        boolean startBlocked = forcePlaceCooldownTicks > 0 ||
                onHitCooldownTicks > 0 ||
                clickPauseTicks > 0 ||
                switchCooldownTicks > 0 ||
                eatCooldownTicks > 0;
        boolean continueBlocked = forcePlaceCooldownTicks > 0 ||
                onHitCooldownTicks > 0 ||
                clickPauseTicks > 0 ||
                eatCooldownTicks > 0;
        boolean wantStart = !startBlocked && canStartConsume(player);
        boolean shouldContinue = !continueBlocked && canContinueConsume(player);
        boolean using = player.method_6115();
        if (userHoldingUse) {
            if (useKeyHeld)
                releaseUse(client);
            chaining = false;
            antiPlaceSuppressTicks = Math.max(antiPlaceSuppressTicks, 8);
            return;
        }
        if (!chaining) {
            if (wantStart && !using) {
                startOrResumeChain(client);
                return;
            }
            // Restores only when a slot was recorded, no start is wanted and no item is in use, so
            // an idle player is not moved between chains.
            if (shouldRestoreIdleState(wantStart, using, prevSelectedSlot)) {
                stopAndRestore(client);
            }
            return;
        }
        if (!shouldContinue) {
            // "Stopped (Full)" is shown only in eat-until-full mode once the food value reaches
            // 20; the stop itself happens for any failed continue rule.
            if (ConfigManager.isEatUntilFull() && player.method_7344().method_7586() >= 20) {
                showPauseStatus(client, PauseReason.FULL, "Stopped (Full)");
            }
            stopAndRestore(client);
            return;
        }


        // The hand is chosen again each tick, so when one hand's stack is used up the chain moves
        // to the other hand, or ends if neither qualifies.
        class_1268 intended = preferredEdibleHand(player);
        if (intended == null) {
            stopAndRestore(client);
            return;
        }
        // holdUse only changes key state, so if no use is running yet, method_6115 is checked
        // again and method_2919 starts the next item.
        holdUse(client);
        if (using)
            return;
        if (!player.method_6115()) {
            safeInteract(client, player, intended);
        }
    }

    /**
     * The dead, fishing and cooldown rules come first; method_7332(false) must then hold. With the
     * hunger limit on, missing bars use integer division: a food value of 13 gives (20 - 13) / 2 =
     * 3, as does 14, while 15 gives 2, so a threshold of 3 starts at 14 or below. With the limit
     * off, passing method_7332 is enough.
     */
    private boolean canStartConsume(class_1657 player) {
        if (player == null)
            return false;

        if (player.method_29504() || !player.method_5805() || player.field_7513 != null)
            return false;

        // The switch cooldown holds back only a new chain, not one that is continuing after its
        // own slot switch.
        if (forcePlaceCooldownTicks > 0 || onHitCooldownTicks > 0 || clickPauseTicks > 0 ||
                (switchCooldownTicks > 0 && !chaining) || eatCooldownTicks > 0)
            return false;

        if (!player.method_7332(false))
            return false;

        if (ConfigManager.isOnlyIfRegenOff() && player.method_6059(class_1294.field_5924))
            return false;

        if (!ConfigManager.isUseHungerLimit())
            return true;

        int missingBars = (20 - player.method_7344().method_7586()) / 2;
        return missingBars >= ConfigManager.getEatThresholdBars();
    }

    /**
     * Repeats the dead, fishing, cooldown and regeneration rules because eat-until-full mode
     * returns before reaching canStartConsume.
     */
    private boolean canContinueConsume(class_1657 player) {
        if (player == null)
            return false;

        if (player.method_29504() || !player.method_5805() || player.field_7513 != null)
            return false;

        if (forcePlaceCooldownTicks > 0 || onHitCooldownTicks > 0 || clickPauseTicks > 0 || eatCooldownTicks > 0)
            return false;

        if (ConfigManager.isOnlyIfRegenOff() && player.method_6059(class_1294.field_5924))
            return false;

        // In eat-until-full mode a chain continues while any hunger is missing, even below the
        // start threshold. Otherwise continuing uses the same rules as starting, bar the switch
        // cooldown.
        if (ConfigManager.isEatUntilFull())
            return player.method_7332(false);

        // During a chain, chaining is true, so canStartConsume skips the switch cooldown here.
        return canStartConsume(player);
    }


    /**
     * Refuses during every cooldown, the switch cooldown included, yet pickStartHand may itself
     * set that cooldown; chaining is set last, so the new chain ignores it from the next tick on.
     * With no usable hand, a remembered slot is restored.
     */
    private void startOrResumeChain(class_310 client) {
        if (client == null || client.field_1724 == null)
            return;
        var player = client.field_1724;

        if (player.method_6115() || player.field_7513 != null || player.method_29504() || !player.method_5805())
            return;
        if (forcePlaceCooldownTicks > 0 || onHitCooldownTicks > 0 || clickPauseTicks > 0 ||
                switchCooldownTicks > 0 || eatCooldownTicks > 0)
            return;

        class_1268 hand = pickStartHand(client);
        if (hand == null) {
            if (prevSelectedSlot != -1)
                stopAndRestore(client);
            return;
        }
        safeInteract(client, player, hand);
        holdUse(client);
        chaining = true;
    }


    /**
     * In an emergency (low health in smart mode, or critical) the hotbar is searched first with
     * the best food chosen, limited to premium food when critical, and only then the hands.
     * Otherwise the hands are tried first, ordered by isOffhandFirst, then the hotbar. A hotbar
     * pick records the previous slot before switching and always returns the main hand,
     * field_5808.
     */
    private class_1268 pickStartHand(class_310 client) {
        if (client == null || client.field_1724 == null)
            return null;
        class_1657 player = client.field_1724;

        boolean emergency = isEmergency(player) || isCritical(player);

        if (emergency) {

            int bestSlot = findBestEdibleHotbarSlot(player, true, isCritical(player));
            if (bestSlot != -1) {
                rememberSlotBeforeSwitch(player);
                setHotbarSlot(player, bestSlot, true);
                return class_1268.field_5808;
            }
            if (isCritical(player)) {
                if (FoodRules.isPremiumFood(player.method_6047()))
                    return class_1268.field_5808;
                if (FoodRules.isPremiumFood(player.method_6079()))
                    return class_1268.field_5810;
            } else {
                if (isAllowedNow(player, player.method_6047()))
                    return class_1268.field_5808;
                if (isAllowedNow(player, player.method_6079()))
                    return class_1268.field_5810;
            }
            return null;
        }

        if (ConfigManager.isOffhandFirst() && isAllowedNow(player, player.method_6079()))
            return class_1268.field_5810;
        if (isAllowedNow(player, player.method_6047()))
            return class_1268.field_5808;
        if (!ConfigManager.isOffhandFirst() && isAllowedNow(player, player.method_6079()))
            return class_1268.field_5810;
        int bestSlot = findBestEdibleHotbarSlot(player, false);
        if (bestSlot != -1) {
            rememberSlotBeforeSwitch(player);
            setHotbarSlot(player, bestSlot, true);
            return class_1268.field_5808;
        }
        return null;
    }


    /**
     * Same hand order as pickStartHand but without searching the hotbar; when critical only
     * premium food counts, and null ends the chain.
     */
    private class_1268 preferredEdibleHand(class_1657 player) {
        if (player == null)
            return null;
        if (isCritical(player)) {
            if (ConfigManager.isOffhandFirst() && FoodRules.isPremiumFood(player.method_6079()))
                return class_1268.field_5810;
            if (FoodRules.isPremiumFood(player.method_6047()))
                return class_1268.field_5808;
            if (!ConfigManager.isOffhandFirst() && FoodRules.isPremiumFood(player.method_6079()))
                return class_1268.field_5810;
            return null;
        }
        if (ConfigManager.isOffhandFirst() && isAllowedNow(player, player.method_6079()))
            return class_1268.field_5810;
        if (isAllowedNow(player, player.method_6047()))
            return class_1268.field_5808;
        if (!ConfigManager.isOffhandFirst() && isAllowedNow(player, player.method_6079()))
            return class_1268.field_5810;
        return null;
    }


    /**
     * A stack qualifies only with a field_50075 component, a positive count, an allowed namespace
     * and no blacklist entry.
     */
    private boolean isEdibleAllowed(class_1799 stack) {
        if (stack == null || stack.method_7960())
            return false;
        class_4174 fc = stack.method_57824(class_9334.field_50075);
        if (fc == null || stack.method_7947() <= 0)
            return false;
        return ConfigManager.isAllowedFoodNamespace(stack.method_7909()) && !ConfigManager.isBlacklisted(stack);
    }


    /**
     * When critical, only premium food passes and the other filters are skipped. The low-health
     * tests use the critical hearts threshold even when pausing at critical health is off.
     */
    private boolean isAllowedNow(class_1657 player, class_1799 stack) {
        if (!isEdibleAllowed(stack))
            return false;
        if (isCritical(player))
            return FoodRules.isPremiumFood(stack);
        if (ConfigManager.isAvoidBadFoodLowHp() && isLowHp(player) && FoodRules.isBadFood(stack))
            return false;
        if (ConfigManager.isIgnoreGoldenUnlessLowHp() && !isLowHp(player) && FoodRules.isGoldenFood(stack))
            return false;
        if (ConfigManager.isIgnoreLowSaturation() && FoodRules.isLowSaturation(stack))
            return false;
        return true;
    }

    /**
     * Checks both hands, then hotbar slots 0 to 8.
     */
    private boolean hasPremiumFood(class_1657 player) {
        if (player == null)
            return false;
        if (FoodRules.isPremiumFood(player.method_6047()))
            return true;
        if (FoodRules.isPremiumFood(player.method_6079()))
            return true;
        for (int i = 0; i < 9; i++) {
            if (FoodRules.isPremiumFood(player.method_31548().method_5438(i)))
                return true;
        }
        return false;
    }

    private boolean isHoldingWeaponOrShield(class_1657 player) {
        if (player == null)
            return false;
        return FoodRules.isWeaponOrShield(player.method_6047()) ||
                FoodRules.isWeaponOrShield(player.method_6079());
    }

    /**
     * Without best-food preference, the lowest allowed slot is returned at once. Otherwise the
     * highest foodScore wins; because the comparison is strict, a tie keeps the lower slot.
     * Returns -1 when no slot passes.
     */
    private int findBestEdibleHotbarSlot(class_1657 player, boolean emergency, boolean premiumOnly) {
        int bestSlot = -1;
        double bestScore = -1.0;
        boolean preferBest = ConfigManager.isPreferBestFood() || emergency;
        for (int i = 0; i < 9; i++) {
            class_1799 st = player.method_31548().method_5438(i);
            if (!isAllowedNow(player, st))
                continue;
            if (premiumOnly && !FoodRules.isPremiumFood(st))
                continue;
            // If not prioritizing best, pick first allowed (slot 0..8 order)
            if (!preferBest) {
                return i;
            }
            double s = FoodRules.foodScore(st, player, emergency);
            if (s > bestScore) {
                bestScore = s;
                bestSlot = i;
            }
        }
        return bestSlot;
    }

    private int findBestEdibleHotbarSlot(class_1657 player, boolean emergency) {
        return findBestEdibleHotbarSlot(player, emergency, false);
    }


    /**
     * Hearts are doubled into health points and compared strictly: 4 hearts means below 8.0.
     * Active only in smart mode.
     */
    private boolean isEmergency(class_1657 player) {
        if (!ConfigManager.isSmartModeEnabled()) return false;
        if (player == null) return false;
        int thrHearts = ConfigManager.getEmergencyHearts();
        return player.method_6032() < (thrHearts * 2.0f);
    }

    /**
     * Inclusive comparison: 3 hearts means 6.0 or less counts as critical. Active only when
     * pausing at critical health is on.
     */
    private boolean isCritical(class_1657 player) {
        if (!ConfigManager.isPauseWhenCritical()) return false;
        if (player == null) return false;
        int thrHearts = ConfigManager.getCriticalHearts();
        return player.method_6032() <= (thrHearts * 2.0f);
    }

    /**
     * Same threshold as isCritical but independent of its config switch, for the food filters in
     * isAllowedNow.
     */
    private boolean isLowHp(class_1657 player) {
        if (player == null) return false;
        int thrHearts = ConfigManager.getCriticalHearts();
        return player.method_6032() <= (thrHearts * 2.0f);
    }

    /**
     * Reports the use key as the player's only when the mod has not pressed it, so a chain never
     * reads its own press as a takeover.
     */
    private boolean isUserHoldingUse(class_310 client) {
        return client != null && client.field_1690 != null && client.field_1690.field_1904 != null &&
                client.field_1690.field_1904.method_1434() && !useKeyHeld;
    }

    private boolean isRightMouseDown(class_310 client) {
        if (client == null || client.method_22683() == null)
            return false;
        long h = client.method_22683().method_4490();
        return GLFW.glfwGetMouseButton(h, GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;
    }

    private boolean isLeftMouseDown(class_310 client) {
        if (client == null || client.method_22683() == null)
            return false;
        long h = client.method_22683().method_4490();
        return GLFW.glfwGetMouseButton(h, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
    }

    private boolean isAttacking(class_310 client) {
        return client != null && client.field_1690 != null && client.field_1690.field_1886 != null &&
                client.field_1690.field_1886.method_1434();
    }

    /**
     * Squared horizontal speed against 0.003: a velocity of 0.05 and 0.03 gives 0.0025 + 0.0009 =
     * 0.0034, which counts as moving.
     */
    private boolean isMoving(class_1657 player) {
        if (player == null)
            return false;
        class_243 v = player.method_18798();
        double h = v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350;
        return h > 0.003d;
    }

    /**
     * method_6128 is unsafe in every case; otherwise the three exemptions apply, then a fall
     * distance over 0.7 or a downward speed beyond -0.08 per tick counts as airborne.
     */
    private boolean isUnsafeAirborne(class_1657 player) {
        if (player == null)
            return false;
        if (player.method_6128())
            return true;
        if (player.method_24828() || player.method_5765() || player.method_5799())
            return false;
        return player.field_6017 > 0.7F || player.method_18798().field_1351 < -0.08d;
    }

    private boolean isHeadUnderwater(class_1657 player) {
        return player != null && (player.method_5869() || player.method_5777(class_3486.field_15517));
    }

    /**
     * Without the water-breathing option any submerged head pauses. With it, the field_5923 effect
     * needs at least the minimum seconds times 20 left: a 10-second minimum needs 200 ticks, and
     * 199 pauses.
     */
    private boolean isUnsafeUnderwater(class_1657 player) {
        if (!isHeadUnderwater(player))
            return false;
        if (!ConfigManager.isAllowUnderwaterWithWaterBreathing())
            return true;
        class_1293 waterBreathing = player.method_6112(class_1294.field_5923);
        if (waterBreathing == null)
            return true;
        return waterBreathing.method_5584() < ConfigManager.getMinimumWaterBreathingSeconds() * 20;
    }

    /**
     * Not riding is allowed; a class_1309 mount follows the living-entity option and any other
     * mount follows the vehicle option.
     */
    private boolean canEatWhileRiding(class_1657 player) {
        if (player == null || !player.method_5765())
            return true;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof class_1309)
            return ConfigManager.isAllowWhileRidingLivingEntities();
        return ConfigManager.isAllowWhileRidingVehicles();
    }


    /**
     * Presses use only when the key is not already down, so a key the player holds never sets
     * useKeyHeld and releaseUse never lifts the player's own press.
     */
    private void holdUse(class_310 client) {
        if (useKeyHeld || client == null || client.field_1690 == null || client.field_1690.field_1904 == null)
            return;
        if (!client.field_1690.field_1904.method_1434()) {
            client.field_1690.field_1904.method_23481(true);
            useKeyHeld = true;
        }
    }

    private void releaseUse(class_310 client) {
        if (!useKeyHeld || client == null || client.field_1690 == null || client.field_1690.field_1904 == null)
            return;
        client.field_1690.field_1904.method_23481(false);
        useKeyHeld = false;
    }

    /**
     * Returns to the previous slot only if the player still sits on the slot the mod chose, so a
     * manual slot change by the player is kept. Always clears the chain state and starts a 10-tick
     * suppression.
     */
    private void stopAndRestore(class_310 client) {
        releaseUse(client);
        if (client != null && client.field_1724 != null && ConfigManager.isReturnToPreviousSlot() &&
                prevSelectedSlot >= 0 && prevSelectedSlot < 9 &&
                autoSelectedSlot != -1 && getHotbarSlot(client.field_1724) == autoSelectedSlot) {
            setHotbarSlot(client.field_1724, prevSelectedSlot, false);
        }
        prevSelectedSlot = -1;
        autoSelectedSlot = -1;
        chaining = false;
        pausedByUserRMB = false;
        antiPlaceSuppressTicks = Math.max(antiPlaceSuppressTicks, 10);
    }

    /**
     * releaseUse runs before useKeyHeld is cleared; in the other order the forced key would stay
     * pressed. The remembered world and player survive unless one of them is missing.
     */
    private void resetRuntime(class_310 client) {
        releaseUse(client);
        prevSelectedSlot = -1;
        autoSelectedSlot = -1;
        chaining = false;
        useKeyHeld = false;
        wasScreenOpen = false;
        pausedByScreen = false;
        userUsePrev = false;
        rmbPrev = false;
        lmbPrev = false;
        pausedByUserRMB = false;
        forcePlaceCooldownTicks = 0;
        onHitCooldownTicks = 0;
        lastHurtTime = 0;
        antiPlaceSuppressTicks = 0;
        clickPauseTicks = 0;
        switchCooldownTicks = 0;
        eatCooldownTicks = 0;
        pauseStatusCooldownTicks = 0;
        hostileScanTicks = 0;
        hostileScanResult = false;
        wasUsingItem = false;
        lastPauseReason = PauseReason.NONE;
        if (client == null || client.field_1687 == null || client.field_1724 == null) {
            activeLevel = null;
            activePlayerId = null;
        }
    }


    /**
     * Unlike stopAndRestore, the hotbar slot and recorded previous slot are kept and no
     * suppression starts, so a chain resumed after the pause stays on the same food slot.
     */
    private void pause(class_310 client, PauseReason reason, String message) {
        releaseUse(client);
        chaining = false;
        pausedByUserRMB = false;
        showPauseStatus(client, reason, message);
    }

    /**
     * Shown only when quiet mode is off, toggle notices are on and a player exists.
     */
    private void notifyToggle(class_310 client, boolean state) {
        if (ConfigManager.isQuietMode()) return;
        if (!ConfigManager.isShowToggleToast()) return;
        if (client == null)
            return;
        class_1657 player = client.field_1724;
        if (player == null)
            return;
        player.method_7353(class_2561.method_43470(state ? "[AutoEat] Enabled" : "[AutoEat] Disabled"), true);
    }


    private static int getHotbarSlot(class_1657 player) {
        return player.method_31548().field_7545;
    }


    /**
     * Must run before setHotbarSlot changes the slot, since it reads the current slot.
     */
    private static void rememberSlotBeforeSwitch(class_1657 player) {
        int cur = getHotbarSlot(player);
        prevSelectedSlot = previousSlotForSwitch(prevSelectedSlot, autoSelectedSlot, cur);
    }

    /**
     * Keeps the recorded slot while the player is still on the mod's slot, or when no auto slot
     * exists; otherwise the current slot replaces it. Previous 2, auto 5, current 5 gives 2, so
     * repeated switches keep the original slot; current 7 gives 7, since the player moved.
     */
    static int previousSlotForSwitch(int previousSlot, int automaticSlot, int currentSlot) {
        return previousSlot != -1 && (automaticSlot == -1 || currentSlot == automaticSlot)
                ? previousSlot
                : currentSlot;
    }

    /**
     * Restore only when no start is wanted, nothing is in use and a slot was recorded: (false,
     * false, 3) gives true, and (false, false, -1) gives false.
     */
    static boolean shouldRestoreIdleState(boolean wantsToStart, boolean usingItem, int previousSlot) {
        return !wantsToStart && !usingItem && previousSlot != -1;
    }


    /**
     * Slots outside 0 to 8 are ignored. Only a mod switch that really changes the slot records the
     * auto slot and raises the switch cooldown, for example 1 s to 20 ticks; switching to the slot
     * already held leaves both unchanged.
     */
    private static void setHotbarSlot(class_1657 player, int slot, boolean fromAuto) {
        if (slot < 0 || slot >= 9)
            return;
        int cur = player.method_31548().field_7545;
        player.method_31548().field_7545 = slot;

        if (fromAuto && cur != slot) {
            autoSelectedSlot = slot;
            int sec = ConfigManager.getSwitchCooldownSec();
            if (sec > 0)
                switchCooldownTicks = Math.max(switchCooldownTicks, sec * 20);
        }
    }

    /**
     * Returns without acting when the interaction manager is missing, as before a world is joined.
     */
    private static void safeInteract(class_310 client, class_1657 player, class_1268 hand) {
        if (client == null || player == null || hand == null)
            return;
        class_636 im = client.field_1761;
        if (im == null)
            return;

        im.method_2919(player, hand);
    }


    /**
     * A scan result is reused for the configured number of calls: an interval of 10 scans once,
     * answers the next 10 calls from the cache, then scans again. Calls happen only on ticks that
     * reach the safety check. The box is sized by the ranged radius and at least one block
     * vertically; each entity found is then judged by isUnsafeHostile.
     */
    private boolean hasNearbyHostiles(class_1657 player) {
        if (player == null) return false;
        if (hostileScanTicks > 0) {
            hostileScanTicks--;
            return hostileScanResult;
        }
        hostileScanTicks = ConfigManager.getHostileScanIntervalTicks();
        class_1937 world = player.method_37908();
        int maxRadius = ConfigManager.getRangedHostileRadius();
        int verticalRange = ConfigManager.getHostileVerticalRange();
        class_238 box = player.method_5829()
                .method_1009(maxRadius, Math.max(1, verticalRange), maxRadius);
        hostileScanResult = !world.method_8390(class_1309.class, box, entity -> isUnsafeHostile(player, entity)).isEmpty();
        return hostileScanResult;
    }

    /**
     * Only living class_1569 entities count, minus ignored ids, those outside the vertical range
     * and, when the option is on, those without line of sight. Distance is compared squared: a
     * radius of 8 allows a squared distance up to 64.
     */
    private boolean isUnsafeHostile(class_1657 player, class_1309 entity) {
        if (!(entity instanceof class_1569) || !entity.method_5805()) {
            return false;
        }
        String id = entityId(entity);
        if (ConfigManager.getIgnoredHostileEntityIds().contains(id)) {
            return false;
        }
        if (Math.abs(entity.method_23318() - player.method_23318()) > ConfigManager.getHostileVerticalRange()) {
            return false;
        }
        if (ConfigManager.isUseLineOfSightForHostiles() && !entity.method_6057(player)) {
            return false;
        }
        int radius = isRangedHostile(entity, id)
                ? ConfigManager.getRangedHostileRadius()
                : ConfigManager.getMeleeHostileRadius();
        return entity.method_5858(player) <= radius * radius;
    }

    /**
     * Ranged means a configured id, one of the fixed ids, a drowned holding field_8547, or, when
     * the option is on, any mob holding a projectile weapon.
     */
    private boolean isRangedHostile(class_1309 entity, String id) {
        if (ConfigManager.getRangedMobEntityIds().contains(id)) {
            return true;
        }
        if (id.equals("minecraft:skeleton") ||
                id.equals("minecraft:stray") ||
                id.equals("minecraft:pillager") ||
                id.equals("minecraft:witch") ||
                id.equals("minecraft:blaze") ||
                id.equals("minecraft:ghast")) {
            return true;
        }
        if (id.equals("minecraft:drowned") && entity.method_6047().method_31574(class_1802.field_8547)) {
            return true;
        }
        return ConfigManager.isDetectModdedRangedMobs() && FoodRules.isProjectileWeapon(entity.method_6047());
    }

    /**
     * Returns the registry id as text, or an empty string when the registry gives no id.
     */
    private String entityId(class_1297 entity) {
        class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
        return id != null ? id.toString() : "";
    }

    /**
     * The same reason is not shown again within 40 ticks, while a different reason shows at once
     * and restarts the window.
     */
    private void showPauseStatus(class_310 client, PauseReason reason, String msg) {
        if (ConfigManager.isQuietMode()) return;
        if (!ConfigManager.isShowPauseStatus()) return;
        if (client == null) return;
        var player = client.field_1724;
        if (player == null) return;

        // Dedup spam: avoid refreshing same reason every tick
        if (reason == lastPauseReason && pauseStatusCooldownTicks > 0) return;

        LOGGER.debug("AutoEat pause: {}", msg);
        player.method_7353(class_2561.method_43470(msg), true);
        lastPauseReason = reason;
        pauseStatusCooldownTicks = 40; // 2 seconds (40 ticks)
    }
}
