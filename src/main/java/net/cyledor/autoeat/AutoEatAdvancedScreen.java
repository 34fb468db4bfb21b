/*
 * Builds a two-level settings screen: first a grid of category buttons, then, inside a category, a
 * two-column list of toggle buttons, sliders and action buttons. Toggle and slider edits are
 * staged in the control objects and reach ConfigManager only through Save, inside one batchSave.
 * Cancel returns to the parent without writing, and Reset, after a confirmation screen, restores
 * only the staged defaults. Presets and the backpack priority button write to ConfigManager at
 * once, and presets then reload every staged control from it. layout() turns activeCategory and
 * scrollY into control positions and must run after either changes, because drawing and click
 * routing read those positions and skip anything outside the content rectangle.
 */
package net.cyledor.autoeat;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class AutoEatAdvancedScreen extends class_437 {

    /**
     * Screen shown again by Cancel, Save and the open-settings key path's counterpart buttons; it
     * is passed to method_1507 when leaving without closing everything.
     */
    private final class_437 parent;

    // ======= Tweakable layout =======
    private static final int PADDING_OUTER = 12;
    /**
     * Vertical spacing used between the header and content, between grid rows, and as bottom
     * padding in contentHeight.
     */
    private static final int GAP_Y = 6;
    /**
     * Height of the footer buttons and the row pitch unit: each content row advances by BUTTON_H +
     * GAP_Y, which is 22 px.
     */
    private static final int BUTTON_H = 16;
    private static final int COL_GAP = 12; // px between columns

    /**
     * Size shared by every toggle, action and category button and by every slider track, so both
     * grid columns line up.
     */
    private static final int ADV_BTN_W = 140;
    private static final int ADV_BTN_H = 16;

    /**
     * Upper bounds of the hunger-level and emergency-health sliders; every slider's lower bound is
     * 0.
     */
    private static final int MAX_BARS = 10;
    private static final int MAX_HEARTS = 10;

    private static final int MAX_FP_SEC = 5;          // Cooldown after placing a block
    private static final int MAX_HIT_SEC = 10;        // Cooldown after taking damage
    private static final int MAX_CLICK_SEC = 10;      // Cooldown after mouse click
    private static final int MAX_SAFE_RADIUS = 16;    // Radius for hostile check
    private static final int MAX_CRIT_HEARTS = 10;    // Critical health threshold
    private static final int MAX_SWITCH_SEC = 10;     // Cooldown after switching food
    private static final int MAX_EAT_COOLDOWN = 10;  // Cooldown after eating
    private static final int MAX_WATER_SEC = 60;                    // Minimum remaining Water Breathing time

    /**
     * Upper bounds for the hostile-detection and food-scoring sliders; syncFromConfig clamps
     * stored values into 0..max, so a preset value above these would show as the maximum.
     */
    private static final int MAX_MELEE_RADIUS = 16;
    private static final int MAX_RANGED_RADIUS = 32;
    private static final int MAX_VERTICAL_RANGE = 16;
    private static final int MAX_SCAN_TICKS = 20;
    private static final int MAX_HUNGER_WASTE = 20;
    private static final int MAX_WEIGHT = 100;

    /**
     * How long a status message stays up, counted down once per method_25393 call; it is also the
     * denominator of the fade curve in method_25394.
     */
    private static final int TOAST_MAX_TICKS = 70;
    /**
     * Primitive-boolean setter shape for toggle specs, since java.util.function has no boolean
     * consumer.
     */
    @FunctionalInterface private interface BoolConsumer { void accept(boolean v); }

    /**
     * Fixed description of one on/off setting: def is used only by resetAll, get seeds the staged
     * value, and set is called only from saveAll.
     */
    private record ToggleSpec(
            String id, String title, boolean def,
            BooleanSupplier get, BoolConsumer set, String tooltip
    ){}

    /**
     * Fixed description of one integer setting whose valid range is 0..max; def is the reset
     * value.
     */
    private record SliderSpec(
            String id, String title,
            int max, int def,
            IntSupplier get, IntConsumer set,
            String tooltip
    ){}

    /**
     * A button that runs its action right away instead of staging a value.
     */
    private record ActionSpec(
            String id,
            String title,
            Runnable action,
            String tooltip
    ) {}

    /**
     * Staged state of one toggle: value is the edited copy, not yet written to ConfigManager until
     * saveAll.
     */
    private static class ToggleCtl {
        final ToggleSpec spec;
        boolean value;
        AutoEatConfigScreen.ShaderStyleButton btn;
        /**
         * The starting value comes from the spec's getter, so a fresh control shows the stored
         * setting.
         */
        ToggleCtl(ToggleSpec s){ spec = s; value = s.get().getAsBoolean(); }
        class_2561 label() {
            return class_2561.method_43470(spec.title() + ": " + (value ? "ON" : "OFF"));
        }
    }

    /**
     * Staged state of one slider; x, y, w and h are filled by posSl during layout and are read by
     * drawSlider and the mouse handlers.
     */
    private static class SliderCtl {
        final SliderSpec spec;
        int x, y, w, h;
        int value; boolean dragging;
        /**
         * Clamped into 0..max, so an out-of-range stored value such as 40 with max 32 starts at
         * 32.
         */
        SliderCtl(SliderSpec s){ spec = s; value = AutoEatAdvancedScreen.clamp0(s.max(), s.get().getAsInt()); }
        String label(){
            // Ids ending in "sec" get a seconds suffix: "fpsec" at 2 reads "Placement Delay: 2s",
            // while "scanticks" at 5 reads "Scan Interval: 5".
            return spec.title() + (spec.id().endsWith("sec") ? ": " + value + "s" : ": " + value);
        }
    }

    private static class ActionCtl {
        final ActionSpec spec;
        AutoEatConfigScreen.ShaderStyleButton btn;
        ActionCtl(ActionSpec s) { spec = s; }
    }

    /**
     * One entry of the category grid; items lists the ids of the toggles, sliders and actions
     * shown when it is active, in display order.
     */
    private static class CategoryCtl {
        final String title;
        final List<String> items;
        AutoEatConfigScreen.ShaderStyleButton btn;
        CategoryCtl(String t, List<String> i) { title = t; items = i; }
    }

    /**
     * Rebuilt on each method_25426 call; the order of toggles and sliders here is also the write
     * order in saveAll.
     */
    private final List<ToggleCtl> toggles = new ArrayList<>();
    private final List<SliderCtl> sliders = new ArrayList<>();
    private final List<ActionCtl> actions = new ArrayList<>();
    private final List<CategoryCtl> categories = new ArrayList<>();
    /**
     * Null means the category grid is shown; otherwise only controls whose id is in this
     * category's items are drawn and clickable.
     */
    private CategoryCtl activeCategory;
    /**
     * Drawn and hit-tested only while a category is open; it sits in the header, above the content
     * area.
     */
    private AutoEatConfigScreen.ShaderStyleButton backBtn;
    private static final int BACK_W = 18;

    /**
     * Content rectangle in screen pixels; controls are drawn, clicked and scrolled only where they
     * overlap it.
     */
    private int contentLeft, contentTop, contentRight, contentBottom;
    /**
     * Full laid-out height from layout(), used with the visible height to cap scrolling.
     */
    private int contentHeight;
    /**
     * Scroll offset in pixels, kept between 0 and contentHeight minus the visible height, and
     * reset to 0 on every category change.
     */
    private double scrollY;

    /**
     * Text of the fading top-right message; statusTicks above 0 keeps it visible.
     */
    private String statusMsg = "";
    private int statusTicks;

    public AutoEatAdvancedScreen(class_437 parent) {
        super(class_2561.method_43470("Advanced Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Current staged values are saved by id before the lists are rebuilt, so running this
        // again keeps unsaved edits; on the first run the lists are empty and every control reads
        // ConfigManager instead.
        Map<String, Boolean> stagedToggles = new HashMap<>();
        for (ToggleCtl toggle : this.toggles) {
            stagedToggles.put(toggle.spec.id(), toggle.value);
        }
        Map<String, Integer> stagedSliders = new HashMap<>();
        for (SliderCtl slider : this.sliders) {
            stagedSliders.put(slider.spec.id(), slider.value);
        }
        // Bottom row
        final int buttonW = 66;
        int gap = 6;
        // The footer sits PADDING_OUTER above the bottom edge; the content area ends GAP_Y above
        // it.
        int bottomY = field_22790 - PADDING_OUTER - BUTTON_H;

        int footerW = buttonW * 3 + gap * 2;
        int bottomX = Math.floorDiv(field_22789 - footerW, 2);

        // Footer buttons go through method_37063 and are handled by the superclass calls in
        // method_25394 and method_25402; content controls are never passed to it, so this class
        // draws and routes clicks for them itself.
        this.method_37063(new AutoEatConfigScreen.ShaderStyleButton(bottomX, bottomY, buttonW, BUTTON_H, class_2561.method_43470("Cancel"), b -> {
                    click();
                    // Leaves without writing anything; staged edits are dropped.
                    closeParent();
                }, true)
        );
        this.method_37063(new AutoEatConfigScreen.ShaderStyleButton(bottomX + buttonW + gap, bottomY, buttonW, BUTTON_H, class_2561.method_43470("Reset"), b -> {
                    click();
                    // Opens a confirmation first; resetAll runs only if it is accepted.
                    openResetConfirm();
                }, true)
        );
        this.method_37063(new AutoEatConfigScreen.ShaderStyleButton(bottomX + (buttonW + gap) * 2, bottomY, buttonW, BUTTON_H, class_2561.method_43470("Save"), b -> {
                    click();
                    // Writes every staged value and then leaves the screen.
                    saveAll();
                }, true)
        );

        // At least 70 px wide, or the text width plus 6 if that is larger, right-aligned on the
        // same row as the footer.
        int reportW = Math.max(70, this.field_22793.method_1727("Report Issue") + 6);
        int reportX = field_22789 - PADDING_OUTER - reportW;
        this.method_37063(new AutoEatConfigScreen.ShaderStyleButton(reportX, bottomY, reportW, BUTTON_H, class_2561.method_43470("Report Issue"), b -> {
            click();
            openReport();
        }, true));

        // Header holds the title row and the subtitle row, each field_2000 tall, with 2 px between
        // them and GAP_Y after.
        int headerH = PADDING_OUTER + this.field_22793.field_2000 + 2 + this.field_22793.field_2000 + GAP_Y;

        contentLeft = PADDING_OUTER;
        contentRight = field_22789 - PADDING_OUTER;
        contentTop = headerH + GAP_Y;
        contentBottom = bottomY - GAP_Y;

        // Categories are cleared further down; these lists are emptied here so the controls below
        // are built fresh from ConfigManager.
        toggles.clear(); sliders.clear(); actions.clear();

        // Each tg or sl call reads its current value from ConfigManager; the staged values saved
        // above overwrite these afterwards.
        toggles.add(tg("offhand","Offhand Priority",false,
                ConfigManager::isOffhandFirst, ConfigManager::setOffhandFirst,
                "Prioritize offhand food before main hand/hotbar."));

        toggles.add(tg("detect","Modded Foods",true,
                ConfigManager::isDetectModFoods, ConfigManager::setDetectModFoods,
                "Include modded foods automatically."));

        toggles.add(tg("best","Best Food",true,
                ConfigManager::isPreferBestFood, ConfigManager::setPreferBestFood,
                "Use the highest-value food when possible."));

        toggles.add(tg("full","Eat Until Full",true,
                ConfigManager::isEatUntilFull, ConfigManager::setEatUntilFull,
                "Keep eating until hunger is full."));

        toggles.add(tg("toast","Toggle Messages",true,
                ConfigManager::isShowToggleToast, ConfigManager::setShowToggleToast,
                "Show a short message when AutoEat is enabled/disabled."));

        toggles.add(tg("rideanimals","Allow Mounts",true,
                ConfigManager::isAllowWhileRidingLivingEntities, ConfigManager::setAllowWhileRidingLivingEntities,
                "Allows AutoEat while riding horses, animals, and living mounts, including modded mounts."));

        toggles.add(tg("ridevehicles","Allow Vehicles",false,
                ConfigManager::isAllowWhileRidingVehicles, ConfigManager::setAllowWhileRidingVehicles,
                "Allows AutoEat while riding boats, minecarts, and other non-living vehicles."));

        toggles.add(tg("smart","Smart Low Health",true,
                ConfigManager::isSmartModeEnabled, ConfigManager::setSmartModeEnabled,
                "Use premium food when health is low."));

        toggles.add(tg("usehunger","Hunger Threshold",true,
                ConfigManager::isUseHungerLimit, ConfigManager::setUseHungerLimit,
                "Only auto-eat when hunger is at or below the trigger."));
        // Sliders are interleaved with toggles here only for readability; where they appear on
        // screen is set by the category item lists, not by this order.
        sliders.add(sl("hunger","Hunger Level", MAX_BARS,4,
                ConfigManager::getEatThresholdShanks, ConfigManager::setEatThresholdShanks,
                "Start auto-eating when hunger falls to this level."));

        sliders.add(sl("panic","Emergency Health",MAX_HEARTS,4,
                ConfigManager::getEmergencyHearts, ConfigManager::setEmergencyHearts,
                "Switch to premium food at or below this health."));

        toggles.add(tg("allowforce","Allow Placement",false,
                ConfigManager::isAllowForcePlaceWhileEating, ConfigManager::setAllowForcePlaceWhileEating,
                "Let you place a block while eating. AutoEat pauses right after."));
        sliders.add(sl("fpsec","Placement Delay", MAX_FP_SEC,2,
                ConfigManager::getForcePlaceCooldownSec, ConfigManager::setForcePlaceCooldownSec,
                "How long AutoEat waits after placing a block."));

        toggles.add(tg("pausehit","Damage Pause",true,
                ConfigManager::isPauseOnHit, ConfigManager::setPauseOnHit,
                "Pause when you get hit, then start a cooldown."));
        sliders.add(sl("hitsec","Damage Delay", MAX_HIT_SEC,3,
                ConfigManager::getOnHitCooldownSec, ConfigManager::setOnHitCooldownSec,
                "How long AutoEat waits after getting hit."));

        toggles.add(tg("pauseclick","Input Pause",true,
                ConfigManager::isPauseOnClick, ConfigManager::setPauseOnClick,
                "Pause after left or right click."));
        sliders.add(sl("clicksec","Input Delay", MAX_CLICK_SEC,2,
                ConfigManager::getClickPauseSec, ConfigManager::setClickPauseSec,
                "How long AutoEat waits after a click."));

        toggles.add(tg("pausesprint","Sprint Pause",true,
                ConfigManager::isPauseWhileSprinting, ConfigManager::setPauseWhileSprinting,
                "Do not auto-eat while sprinting."));
        toggles.add(tg("pauseair","Airborne Pause",true,
                ConfigManager::isPauseWhileAirborne, ConfigManager::setPauseWhileAirborne,
                "Do not auto-eat while in the air."));
        toggles.add(tg("pauseswim","Swimming Pause",true,
                ConfigManager::isPauseWhileSwimming, ConfigManager::setPauseWhileSwimming,
                "Do not auto-eat while swimming."));
        toggles.add(tg("pauseunder","Underwater Pause",true,
                ConfigManager::isPauseWhileUnderwater, ConfigManager::setPauseWhileUnderwater,
                "Do not auto-eat while underwater."));
        toggles.add(tg("waterbreath","Water Breathing",true,
                ConfigManager::isAllowUnderwaterWithWaterBreathing, ConfigManager::setAllowUnderwaterWithWaterBreathing,
                "Allows AutoEat underwater only while Water Breathing is active."));
        sliders.add(sl("watersec", "Min. Effect Time", MAX_WATER_SEC, 5,
                ConfigManager::getMinimumWaterBreathingSeconds, ConfigManager::setMinimumWaterBreathingSeconds,
                "Minimum remaining Water Breathing time required before AutoEat can start."));
        toggles.add(tg("pauseride","Mount Pause",true,
                ConfigManager::isPauseWhileRiding, ConfigManager::setPauseWhileRiding,
                "Do not auto-eat while riding."));
        toggles.add(tg("pausemine","Action Pause",true,
                ConfigManager::isPauseWhileMining, ConfigManager::setPauseWhileMining,
                "Do not auto-eat while mining or attacking."));
        toggles.add(tg("pausegui","Menu Pause",true,
                ConfigManager::isPauseInGui, ConfigManager::setPauseInGui,
                "Pause while any menu (chest/bed/anvil) is open."));

        toggles.add(tg("stationary","Stationary Only",false,
                ConfigManager::isOnlyEatWhenStationary, ConfigManager::setOnlyEatWhenStationary,
                "Only auto-eat when standing still."));
        toggles.add(tg("safeonly","Safe Only",false,
                ConfigManager::isOnlyEatWhenSafe, ConfigManager::setOnlyEatWhenSafe,
                "Avoid eating when hostile mobs are nearby."));
        sliders.add(sl("saferad","Detection Radius",MAX_SAFE_RADIUS,8,
                ConfigManager::getSafeRadius, ConfigManager::setSafeRadius,
                "How far to check for nearby hostiles."));
        sliders.add(sl("meleerad", "Melee Radius", MAX_MELEE_RADIUS, 5,
                ConfigManager::getMeleeHostileRadius, ConfigManager::setMeleeHostileRadius,
                "Radius for melee hostile mobs. Minimum saved value is 2."));
        sliders.add(sl("rangedrad", "Ranged Radius", MAX_RANGED_RADIUS, 16,
                ConfigManager::getRangedHostileRadius, ConfigManager::setRangedHostileRadius,
                "Radius for ranged hostile mobs. Minimum saved value is 4."));
        sliders.add(sl("vertical", "Vertical Range", MAX_VERTICAL_RANGE, 1,
                ConfigManager::getHostileVerticalRange, ConfigManager::setHostileVerticalRange,
                "Maximum vertical Y difference allowed for hostile checks."));
        toggles.add(tg("los", "Line of Sight", false,
                ConfigManager::isUseLineOfSightForHostiles, ConfigManager::setUseLineOfSightForHostiles,
                "Only pause if the hostile can see the player."));
        toggles.add(tg("modranged", "Modded Ranged", true,
                ConfigManager::isDetectModdedRangedMobs, ConfigManager::setDetectModdedRangedMobs,
                "Treat modded mobs holding projectile weapons as ranged hostiles."));
        sliders.add(sl("scanticks", "Scan Interval", MAX_SCAN_TICKS, 5,
                ConfigManager::getHostileScanIntervalTicks, ConfigManager::setHostileScanIntervalTicks,
                "Ticks between hostile scans. Minimum saved value is 1."));

        toggles.add(tg("critpause","Premium Only",false,
                ConfigManager::isPauseWhenCritical, ConfigManager::setPauseWhenCritical,
                "Only eat premium food at low HP."));
        sliders.add(sl("crithearts","Critical Health",MAX_CRIT_HEARTS,3,
                ConfigManager::getCriticalHearts, ConfigManager::setCriticalHearts,
                "Health threshold for low HP."));
        toggles.add(tg("avoidbad","Avoid Harmful Food",true,
                ConfigManager::isAvoidBadFoodLowHp, ConfigManager::setAvoidBadFoodLowHp,
                "Avoid negative foods when health is low."));
        toggles.add(tg("golden","Save Golden Food",false,
                ConfigManager::isIgnoreGoldenUnlessLowHp, ConfigManager::setIgnoreGoldenUnlessLowHp,
                "Skip golden foods unless HP is low."));
        toggles.add(tg("regenoff","Regen Pause",false,
                ConfigManager::isOnlyIfRegenOff, ConfigManager::setOnlyIfRegenOff,
                "Do not auto-eat while regeneration is active."));
        toggles.add(tg("lowsat","Low Sat. Filter",false,
                ConfigManager::isIgnoreLowSaturation, ConfigManager::setIgnoreLowSaturation,
                "Skip low-saturation foods and wait for better food."));
        toggles.add(tg("returnslot","Restore Slot",true,
                ConfigManager::isReturnToPreviousSlot, ConfigManager::setReturnToPreviousSlot,
                "Return to the hotbar slot held before AutoEat switched to food."));

        toggles.add(tg("waste", "Minimize Waste", true,
                ConfigManager::isMinimizeHungerWaste, ConfigManager::setMinimizeHungerWaste,
                "Choose food efficiently based on missing hunger."));
        toggles.add(tg("exact", "Avoid Overfill", true,
                ConfigManager::isPreferExactHungerMatch, ConfigManager::setPreferExactHungerMatch,
                "Prefer food that does not overfill hunger."));
        sliders.add(sl("maxwaste", "Max Waste", MAX_HUNGER_WASTE, 4,
                ConfigManager::getMaxAllowedHungerWaste, ConfigManager::setMaxAllowedHungerWaste,
                "Maximum overfill allowed before a food is heavily penalized."));
        sliders.add(sl("wasteweight", "Waste Priority", MAX_WEIGHT, 60,
                ConfigManager::getHungerWasteWeight, ConfigManager::setHungerWasteWeight,
                "How strongly hunger waste is penalized."));
        sliders.add(sl("satweight", "Sat. Priority", MAX_WEIGHT, 40,
                ConfigManager::getSaturationWeight, ConfigManager::setSaturationWeight,
                "How strongly saturation is valued."));
        toggles.add(tg("overfillpanic", "Emergency Overfill", true,
                ConfigManager::isAllowOverfillInEmergency, ConfigManager::setAllowOverfillInEmergency,
                "Allow premium/large foods to ignore waste during emergency."));

        // The toggle has no stored flag of its own: it reads ON when the switch delay is above 0.
        // Turning it on with a delay of 0 stores 1, turning it off stores 0, and a delay already
        // above 0 is left alone.
        toggles.add(tg("switchcool","Switch Cooldown", true,
                () -> ConfigManager.getSwitchCooldownSec() > 0, v -> {
                    if (v) {
                        if (ConfigManager.getSwitchCooldownSec() <= 0) {
                            ConfigManager.setSwitchCooldownSec(1);
                        }
                    } else {
                        ConfigManager.setSwitchCooldownSec(0);
                    }
                }, "Add a short cooldown after AutoEat switches food."));
        sliders.add(sl("switchsec","Switch Delay", MAX_SWITCH_SEC, 1,
                ConfigManager::getSwitchCooldownSec, ConfigManager::setSwitchCooldownSec,
                "How long AutoEat waits after switching food."));

        // Same scheme as the switch cooldown toggle: ON means an eat delay above 0, and ON with a
        // stored 0 becomes 1.
        toggles.add(tg("eatcool", "Eat Cooldown", true,
                () -> ConfigManager.getEatCooldownSec() > 0, v -> {
                    if (v) {
                        if (ConfigManager.getEatCooldownSec() <= 0) {
                            ConfigManager.setEatCooldownSec(1);
                        }
                    } else {
                        ConfigManager.setEatCooldownSec(0);
                    }
                }, "Add a short cooldown after finishing eating."));
        sliders.add(sl("eatsec", "Eat Delay", MAX_EAT_COOLDOWN, 1,
                ConfigManager::getEatCooldownSec, ConfigManager::setEatCooldownSec,
                "How long AutoEat waits after eating."));

        toggles.add(tg("holdweapon","Weapon Pause",false,
                ConfigManager::isPauseWhileHoldingWeapon, ConfigManager::setPauseWhileHoldingWeapon,
                "Do not switch to food while holding a weapon or shield."));
        toggles.add(tg("pausestatus","Pause Messages",false,
                ConfigManager::isShowPauseStatus, ConfigManager::setShowPauseStatus,
                "Show a small status message when AutoEat pauses."));
        toggles.add(tg("quiet", "Quiet Mode", false,
                ConfigManager::isQuietMode, ConfigManager::setQuietMode,
                "Disable all AutoEat status messages."));
        toggles.add(tg("backpack", "Backpack Food", false,
                ConfigManager::isUseFoodsFromBackpacks, ConfigManager::setUseFoodsFromBackpacks,
                "Optional Sophisticated Backpacks integration. Safe no-op unless the integration API is available."));
        toggles.add(tg("preferpack", "Prefer Backpack", false,
                ConfigManager::isPreferBackpackFood, ConfigManager::setPreferBackpackFood,
                "Prefer backpack food when the optional integration is active."));
        toggles.add(tg("packextract", "Auto Extract", false,
                ConfigManager::isAllowBackpackAutoExtract, ConfigManager::setAllowBackpackAutoExtract,
                "Allows safe extraction only when official backpack integration supports it. Default OFF."));

        // Restore the staged values captured at the top; ids not seen before keep the value just
        // read from ConfigManager.
        for (ToggleCtl toggle : this.toggles) {
            Boolean staged = stagedToggles.get(toggle.spec.id());
            if (staged != null) {
                toggle.value = staged;
            }
        }
        for (SliderCtl slider : this.sliders) {
            Integer staged = stagedSliders.get(slider.spec.id());
            if (staged != null) {
                slider.value = staged;
            }
        }

        // Buttons are created after the staged values are restored, so each label shows the staged
        // state.
        for (ToggleCtl t: toggles) {
            t.btn = new AutoEatConfigScreen.ShaderStyleButton(0,0,ADV_BTN_W,ADV_BTN_H,t.label(),b->{
                // Only the staged value flips; nothing is written until Save.
                t.value = !t.value;
                b.method_25355(t.label());
                click();
            }, true);
        }

        // Preset actions write to ConfigManager immediately, unlike toggles and sliders.
        actions.add(new ActionCtl(new ActionSpec(
                "preset_default",
                "Default",
                () -> applyPreset(Preset.DEFAULT),
                "All core protections on. Golden foods are allowed."
        )));

        actions.add(new ActionCtl(new ActionSpec(
                "preset_safe",
                "Safe Survival",
                () -> applyPreset(Preset.SAFE_SURVIVAL),
                "Safer survival preset with nearby-hostile checks."
        )));

        actions.add(new ActionCtl(new ActionSpec(
                "preset_combat",
                "Combat",
                () -> applyPreset(Preset.COMBAT),
                "Combat-safe pauses and premium low-HP eating."
        )));

        actions.add(new ActionCtl(new ActionSpec(
                "preset_explore",
                "Explore",
                () -> applyPreset(Preset.EXPLORE),
                "Travel-friendly settings that save expensive food."
        )));

        actions.add(new ActionCtl(new ActionSpec(
                "preset_afk_safe",
                "AFK Safe",
                () -> applyPreset(Preset.AFK_SAFE),
                "Only eat when safe and still."
        )));

        actions.add(new ActionCtl(new ActionSpec(
                "preset_afk_fishing",
                "AFK Fishing",
                () -> applyPreset(Preset.AFK_FISHING),
                "Fishing-safe settings that avoid pulling the rod."
        )));

        // Its title is replaced by updatePresetLabels, so the text here only matters until that
        // call.
        actions.add(new ActionCtl(new ActionSpec(
                "packpriority",
                backpackPriorityTitle(),
                this::cycleBackpackPriority,
                "Backpack food priority: Hotbar First, Backpack First, or Best Score."
        )));

        for (ActionCtl a : actions) {
            // The action runs before the sound, so a preset's label changes are already applied
            // when feedback plays.
            a.btn = new AutoEatConfigScreen.ShaderStyleButton(0, 0, ADV_BTN_W, ADV_BTN_H, class_2561.method_43470(a.spec.title()), b -> {
                a.spec.action().run();
                click();
            }, true);
        }
        // Marks the preset matching the stored profile name and sets the backpack priority text.
        updatePresetLabels();

        categories.clear();
        // Ids here must match the spec ids above; an id with no control is skipped in layout but
        // still takes a grid cell.
        categories.add(new CategoryCtl("Presets", List.of(
                "preset_default", "preset_safe", "preset_combat", "preset_explore", "preset_afk_safe", "preset_afk_fishing"
        )));
        categories.add(new CategoryCtl("General", List.of(
                "offhand", "detect", "usehunger", "hunger", "full", "returnslot", "toast", "rideanimals", "ridevehicles"
        )));
        categories.add(new CategoryCtl("Integrations", List.of(
                "backpack", "preferpack", "packpriority", "packextract"
        )));
        categories.add(new CategoryCtl("Food & Health", List.of(
                "best", "smart", "panic", "critpause", "crithearts", "avoidbad", "golden", "regenoff", "lowsat", "waste", "exact", "maxwaste", "wasteweight", "satweight", "overfillpanic"
        )));
        categories.add(new CategoryCtl("Pause Rules", List.of(
                "pausehit", "hitsec", "pauseclick", "clicksec", "pausesprint", "pauseair", "pauseswim", "pauseunder", "waterbreath", "watersec", "pauseride", "pausemine", "pausegui",
                "stationary", "safeonly", "saferad", "meleerad", "rangedrad", "vertical", "los", "modranged", "scanticks"
        )));
        categories.add(new CategoryCtl("Delays", List.of(
                "allowforce", "fpsec", "switchcool", "switchsec", "eatcool", "eatsec"
        )));
        categories.add(new CategoryCtl("Combat", List.of("holdweapon")));
        categories.add(new CategoryCtl("Notifications", List.of("pausestatus", "quiet")));
        for (CategoryCtl c : categories) {
            // Opening a category resets scrolling to the top and repositions everything before the
            // next draw.
            c.btn = new AutoEatConfigScreen.ShaderStyleButton(0, 0, ADV_BTN_W, ADV_BTN_H, class_2561.method_43470(c.title), b -> {
                activeCategory = c;
                scrollY = 0;
                layout();
                click();
            }, true);
        }
        // Returns to the category grid, again with the scroll reset.
        backBtn = new AutoEatConfigScreen.ShaderStyleButton(0, 0, BACK_W, ADV_BTN_H, class_2561.method_43470("<"), b -> {
            activeCategory = null;
            scrollY = 0;
            layout();
            click();
        }, true);

        // Positions are only valid after this call; drawing and hit tests rely on them.
        layout();
    }

    /**
     * Short builder so the long list above reads as one call per setting.
     */
    private ToggleCtl tg(String id,String title,boolean def, BooleanSupplier g, BoolConsumer s,String tip){
        return new ToggleCtl(new ToggleSpec(id,title,def,g,s,tip));
    }
    private SliderCtl sl(String id,String title,int max,int def, IntSupplier g, IntConsumer s,String tip){
        return new SliderCtl(new SliderSpec(id,title,max,def,g,s,tip));
    }

    /**
     * Linear search of the active category's items; always false on the category grid.
     */
    private boolean isActiveItem(String id) {
        return activeCategory != null && activeCategory.items.contains(id);
    }

    @Override
    public void method_25393() {
        // Counts the status message down; at 0 method_25394 stops drawing it.
        if (statusTicks > 0) statusTicks--;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Background first, then the superclass pass, which draws the footer buttons; the header
        // and content are drawn on top.
        this.method_25420(ctx, mouseX, mouseY, delta);
        super.method_25394(ctx, mouseX, mouseY, delta);

        // Title and subtitle are centred; the subtitle names the open category or reads
        // "Categories" on the grid.
        int cx = field_22789 / 2;
        int titleY = PADDING_OUTER;
        int subY = PADDING_OUTER + this.field_22793.field_2000 + 2;
        ctx.method_27534(field_22793, field_22785, cx, titleY, 0xFFFFFFFF);
        class_2561 subtitle = activeCategory == null ? class_2561.method_43470("Categories") : class_2561.method_43470(activeCategory.title);
        ctx.method_27534(field_22793, subtitle, cx, subY, 0xFFC0C0C0);

        // Drawn before the content bounds are set, since it sits in the header above contentTop.
        if (activeCategory != null) backBtn.method_25394(ctx, mouseX, mouseY, delta);

        // The content rectangle is handed to method_44379 before the controls are drawn and
        // method_44380 follows them; the toast below is drawn after that pair.
        ctx.method_44379(contentLeft, contentTop, contentRight, contentBottom);
        if (activeCategory == null) {
            // Only buttons overlapping the content rectangle are drawn; a partly visible one is
            // still drawn.
            for (CategoryCtl c : categories) if (insideContent(c.btn.method_46426(), c.btn.method_46427(), c.btn.method_25368(), c.btn.method_25364())) c.btn.method_25394(ctx, mouseX, mouseY, delta);
        } else {
            for (ToggleCtl t : toggles) if (isActiveItem(t.spec.id()) && insideContent(t.btn.method_46426(), t.btn.method_46427(), t.btn.method_25368(), t.btn.method_25364())) t.btn.method_25394(ctx, mouseX, mouseY, delta);
            for (ActionCtl a : actions) if (isActiveItem(a.spec.id()) && insideContent(a.btn.method_46426(), a.btn.method_46427(), a.btn.method_25368(), a.btn.method_25364())) a.btn.method_25394(ctx, mouseX, mouseY, delta);
            for (SliderCtl s : sliders) if (isActiveItem(s.spec.id())) drawSlider(ctx, s);
        }
        ctx.method_44380();

        if (statusTicks > 0 && !statusMsg.isEmpty()) {
            // Ease-out fade: f = 1 - (1 - ticks/70)^3, so f is 1 at 70 ticks, 0.875 at 35 and
            // about 0.271 at 7; the message stays solid most of the time and fades quickly at the
            // end.
            float f = 1f - (float) Math.pow(1f - (statusTicks / (float) TOAST_MAX_TICKS), 3);
            // Background alpha peaks at 0xCC and text alpha at 0xFF, both scaled by f and shifted
            // into the top byte of the colour.
            int aBg = (int) (0xCC * f);
            int aTx = (int) (0xFF * f);
            int pad = 6;
            int w = this.field_22793.method_1727(statusMsg) + pad*2;
            int h = 14;
            // The toast box is the text width plus 6 px on each side, pinned to the top-right
            // corner.
            int x0 = field_22789 - w - PADDING_OUTER;
            int y0 = PADDING_OUTER;
            ctx.method_25294(x0, y0, x0+w, y0+h, (aBg<<24));
            ctx.method_27534(field_22793, class_2561.method_43470(statusMsg), x0 + w/2, y0 + 3, (aTx<<24) | 0xFFFFFF);
        }
    }

    /**
     * Computes every visible control position from activeCategory and scrollY; call it after
     * either changes or after the content rectangle moves.
     */
    private void layout() {
        final int COLS = 2;
        // Two columns of ADV_BTN_W with COL_GAP between: 292 px, centred in the content area. With
        // contentLeft 12 and contentRight 415 the left column starts at 67 and the right at 219.
        int totalW = (ADV_BTN_W * COLS) + COL_GAP;
        int leftX = (contentLeft + contentRight - totalW) / 2;
        int rightX = leftX + ADV_BTN_W + COL_GAP;

        // Scrolling shifts every row up by scrollY; the extra 2 px keeps the first row off the top
        // edge.
        int y = contentTop + 2 - (int) scrollY;

        // Id lookups so each category item can be found as a toggle, slider or action.
        Map<String, ToggleCtl> tMap = new HashMap<>();
        for (ToggleCtl t : toggles) tMap.put(t.spec.id(), t);
        Map<String, SliderCtl> sMap = new HashMap<>();
        for (SliderCtl s : sliders) sMap.put(s.spec.id(), s);
        Map<String, ActionCtl> aMap = new HashMap<>();
        for (ActionCtl a : actions) aMap.put(a.spec.id(), a);

        if (activeCategory == null) {
            // Categories are placed two per row, left then right; 8 categories give 4 rows.
            for (int i = 0; i < categories.size(); i += COLS) {
                posBtn(categories.get(i).btn, leftX, y);
                if (i+1 < categories.size()) posBtn(categories.get(i+1).btn, rightX, y);
                y += BUTTON_H + GAP_Y;
            }
        } else {
            int backY = PADDING_OUTER;
            // The back button is placed at the top-left of the header, outside the scrolled
            // content.
            backBtn.method_46421(PADDING_OUTER); backBtn.method_46419(backY); backBtn.method_25358(BACK_W); backBtn.method_53533(ADV_BTN_H);

            List<String> items = activeCategory.items;
            for (int i = 0; i < items.size(); i++) {
                String id = items.get(i);
                // Items alternate columns by index: even ids on the left, odd on the right, and
                // index / 2 picks the row.
                int x = ((i & 1) == 0) ? leftX : rightX;
                int itemY = y + (i / COLS) * (BUTTON_H + GAP_Y);
                ToggleCtl toggle = tMap.get(id);
                // An id is looked up as a toggle first, then a slider, then an action; the first
                // match wins.
                if (toggle != null) posBtn(toggle.btn, x, itemY);
                else {
                    SliderCtl slider = sMap.get(id);
                    if (slider != null) posSl(slider, x, itemY);
                    else {
                        ActionCtl action = aMap.get(id);
                        if (action != null) posBtn(action.btn, x, itemY);
                    }
                }
            }
            // Advance by the number of rows, rounded up: 9 General items give 5 rows, 5 * 22 = 110
            // px.
            y += ((items.size() + COLS - 1) / COLS) * (BUTTON_H + GAP_Y);
        }
        // Height without the scroll offset: 2 px top gap, the rows, and GAP_Y below. For 9 items
        // that is 2 + 110 + 6 = 118.
        contentHeight = (y + (int) scrollY) - contentTop + GAP_Y;
    }
    
    private void drawSlider(class_332 ctx, SliderCtl s) {
        int x = s.x, y = s.y, w = s.w, h = s.h;
        // Sliders wholly outside the content rectangle are skipped; partly visible ones are drawn.
        if (!insideContent(x,y,w,h)) return;

        ctx.method_25294(x, y, x+w, y+h, 0x22000000);
        drawOutline(ctx, x, y, w, h, 0xFFFFFFFF);

        int pad = 2;
        int knobW = 4;
        int knobH = Math.max(6, h - 4);
        // The knob moves along the track width minus knob and padding: with w 140 the travel is
        // 132 px, so value 4 of 10 puts it 53 px past x + 2. Math.max(1, …) keeps a max of 0 from
        // dividing by zero.
        int kx = x + pad + (int)Math.round((s.value/(double)Math.max(1,s.spec.max())) * (w - knobW - pad*2));
        int ky = y + pad;
        ctx.method_25294(kx, ky, kx+knobW, ky+knobH, 0xCC596574);
        drawOutline(ctx, kx, ky, knobW, knobH, 0xFF8E9AA8);

        String label = s.label();
        int tw = this.field_22793.method_1727(label);
        // Label centred in the track, one pixel lower than exact centre.
        int ty = y + (h - this.field_22793.field_2000)/2 + 1;
        ctx.method_25303(field_22793, label, x + (w - tw)/2, ty, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25401(double mx, double my, double hx, double vy) {
        // Only a scroll over the content area moves it; elsewhere it goes to the superclass.
        if (mx >= contentLeft && mx <= contentRight && my >= contentTop && my <= contentBottom) {
            int viewH = Math.max(0, contentBottom - contentTop);
            int maxScroll = Math.max(0, contentHeight - viewH);
            // Each scroll unit moves 12 px, clamped to 0..maxScroll; content shorter than the view
            // gives maxScroll 0, so it never moves.
            scrollY = Math.max(0, Math.min(maxScroll, scrollY - vy * 12));
            // Positions depend on scrollY, so they are recomputed right away.
            layout();
            return true;
        }
        return super.method_25401(mx, my, hx, vy);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Footer buttons get the first chance at the click.
        if (super.method_25402(mx, my, button)) return true;
        // Only the primary button acts on content controls.
        if (button != 0) return false;

        // Checked before the content-bounds test because the back button sits above contentTop;
        // hitAny skips the content overlap check that hit applies.
        if (activeCategory != null && hitAny(backBtn, mx, my)) {
            backBtn.method_25348(mx, my);
            return true;
        }
        // Clicks outside the content rectangle are not consumed here.
        if (mx < contentLeft || mx > contentRight || my < contentTop || my > contentBottom) return false;
        if (activeCategory == null) {
            for (CategoryCtl c : categories) {
                if (hit(c.btn, mx, my)) { c.btn.method_25348(mx, my); return true; }
            }
            // On the grid, any click inside the content area is consumed even if it hits no
            // button.
            return true;
        }
        // Toggles are tried before actions and sliders; only controls of the open category count.
        for (ToggleCtl t : toggles) if (isActiveItem(t.spec.id()) && hit(t.btn, mx, my)) { t.btn.method_25348(mx, my); return true; }
        for (ActionCtl a : actions) if (isActiveItem(a.spec.id()) && hit(a.btn, mx, my)) { a.btn.method_25348(mx, my); return true; }
        for (SliderCtl s : sliders) {
            if (isActiveItem(s.spec.id()) && inside(mx,my, s.x, s.y, s.w, s.h)) {
                // Pressing on a slider starts a drag and jumps the value to the pointer position
                // at once.
                s.dragging = true;
                s.value = slFromMouse(mx, s.x, s.w, s.spec.max());
                show(s.label());
                click();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (super.method_25403(mx, my, button, dx, dy)) return true;
        if (button != 0) return false;

        for (SliderCtl s : sliders) {
            // Only a slider that a press started dragging follows the pointer, and only while its
            // category is still open.
            if (s.dragging && isActiveItem(s.spec.id())) {
                s.value = slFromMouse(mx, s.x, s.w, s.spec.max());
                show(s.label());
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        if (button == 0) {
            // Every slider stops dragging on primary release, wherever the pointer is.
            for (SliderCtl s : sliders) s.dragging = false;
        }
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The open-settings key passes null to method_1507 instead of the parent, unlike Cancel;
        // staged edits are not written.
        if (AutoEat.matchesOpenSettingsKey(keyCode, scanCode, modifiers)) {
            class_310 mc = class_310.method_1551();
            if (mc != null) mc.method_1507(null);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Resets only the staged values and labels; nothing reaches ConfigManager until Save. Slider
     * defaults are not clamped here.
     */
    private void resetAll(){
        for (ToggleCtl t : toggles) { t.value = t.spec.def(); t.btn.method_25355(t.label()); }
        for (SliderCtl s : sliders) s.value = s.spec.def();
        show("Advanced reset");
    }

    private void openResetConfirm() {
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            // This screen is passed as the confirmation's parent, with resetAll as the confirm
            // action.
            mc.method_1507(new AutoEatConfirmScreen(this, "Reset Advanced Settings?", "Restore every Advanced setting to its default value?", "Reset", true, this::resetAll));
        }
    }

    private enum Preset { DEFAULT, SAFE_SURVIVAL, COMBAT, EXPLORE, AFK_SAFE, AFK_FISHING }

    /**
     * Writes a whole profile into ConfigManager inside one batchSave, then reloads every staged
     * control from it, so unsaved edits on this screen are replaced by the stored values.
     */
    private void applyPreset(Preset p){
        ConfigManager.batchSave(() -> {
            switch (p) {
                case DEFAULT -> {
                    // Arguments are positional in applyPresetValues order: name, best food, hunger
                    // trigger 4, hit delay 3, click pause on with 2 s, six movement pauses,
                    // stationary, safe-only, safe radius 8, low-HP premium, save golden, avoid
                    // harmful, low-saturation filter, regen pause, weapon pause.
                    applyPresetValues("Default", true, 4, 3, true, 2, true, true, true, true,
                            true, true, false, false, 8, false, false,
                            true, false, false, false);
                }

                case SAFE_SURVIVAL -> {
                    applyPresetValues("Safe Survival", true, 7, 4, true, 3, true, true, true, true,
                            true, true, false, true, 10, true, false,
                            true, true, false, true);
                }

                case COMBAT -> {
                    applyPresetValues("Combat", true, 5, 4, true, 3, true, true, true, true,
                            true, true, false, true, 10, true, false,
                            true, true, false, true);
                }

                case EXPLORE -> {
                    applyPresetValues("Explore", false, 7, 2, false, 2, false, true, false, true,
                            false, false, false, false, 8, false, true,
                            false, true, false, false);
                }

                case AFK_SAFE -> {
                    applyPresetValues("AFK Safe", true, 5, 4, true, 3, true, true, true, true,
                            true, true, true, true, 12, true, true,
                            true, true, true, true);
                }

                case AFK_FISHING -> {
                    applyPresetValues("AFK Fishing", true, 6, 3, false, 2, true, true, true, true,
                            true, false, false, true, 8, false, true,
                            true, true, false, false);
                }
            }

            // Every preset keeps slot restoring on, after the shared values are written.
            ConfigManager.setReturnToPreviousSlot(true);
            // Written inside the same batch as the values above.
            applyFeaturePreset(p);
        });

        syncFromConfig();

        // These names match the action titles and the profile names, which updatePresetLabels
        // compares to mark the active preset.
        this.show("Preset: " + switch (p) {
            case DEFAULT -> "Default";
            case SAFE_SURVIVAL -> "Safe Survival";
            case COMBAT -> "Combat";
            case EXPLORE -> "Explore";
            case AFK_SAFE -> "AFK Safe";
            case AFK_FISHING -> "AFK Fishing";
        });
    }

    /**
     * Settings common to every preset are fixed here; only the parameters differ between presets.
     * The profile name stored first must equal the preset's action title, or updatePresetLabels
     * will not mark it.
     */
    private void applyPresetValues(
            String profileName,
            boolean bestFood, int hungerTrigger, int hitSec,
            boolean clickEnabled, int clickSec,
            boolean sprint, boolean airborne, boolean swimming,
            boolean underwater, boolean riding, boolean mining,
            boolean stationary, boolean safeOnly, int safeRadius,
            boolean lowHpPremium, boolean avoidGolden,
            boolean avoidBad, boolean lowSaturationFilter,
            boolean regenerationPause, boolean holdWeaponPause
    ) {
        ConfigManager.setPresetProfile(profileName);

        // General
        ConfigManager.setOffhandFirst(false);
        ConfigManager.setDetectModFoods(true);
        ConfigManager.setPreferBestFood(bestFood);
        ConfigManager.setEatUntilFull(true);
        ConfigManager.setShowToggleToast(true);

        // Hunger & critical health
        ConfigManager.setSmartModeEnabled(true);
        ConfigManager.setUseHungerLimit(true);
        ConfigManager.setEatThresholdShanks(hungerTrigger);
        ConfigManager.setEmergencyHearts(4);

        // Block placing
        ConfigManager.setAllowForcePlaceWhileEating(false);
        ConfigManager.setForcePlaceCooldownSec(2);

        // Damage / click pause
        ConfigManager.setPauseOnHit(true);
        ConfigManager.setOnHitCooldownSec(hitSec);
        ConfigManager.setPauseOnClick(clickEnabled);
        ConfigManager.setClickPauseSec(clickSec);

        // Movement pauses
        ConfigManager.setPauseWhileSprinting(sprint);
        ConfigManager.setPauseWhileAirborne(airborne);
        ConfigManager.setPauseWhileSwimming(swimming);
        ConfigManager.setPauseWhileUnderwater(underwater);
        ConfigManager.setPauseWhileRiding(riding);
        ConfigManager.setPauseWhileMining(mining);
        ConfigManager.setPauseInGui(true);

        // Safety
        ConfigManager.setOnlyEatWhenStationary(stationary);
        ConfigManager.setOnlyEatWhenSafe(safeOnly);
        ConfigManager.setSafeRadius(safeRadius);

        // Smart food selection
        ConfigManager.setPauseWhenCritical(lowHpPremium);
        ConfigManager.setCriticalHearts(3);
        ConfigManager.setAvoidBadFoodLowHp(avoidBad);
        ConfigManager.setIgnoreGoldenUnlessLowHp(avoidGolden);
        ConfigManager.setOnlyIfRegenOff(regenerationPause);
        ConfigManager.setIgnoreLowSaturation(lowSaturationFilter);

        // Cooldowns
        ConfigManager.setSwitchCooldownSec(1);
        ConfigManager.setEatCooldownSec(1);

        // Combat
        ConfigManager.setPauseWhileHoldingWeapon(holdWeaponPause);

        // Notifications
        ConfigManager.setShowPauseStatus(false);
        ConfigManager.setQuietMode(false);
    }

    private void applyFeaturePreset(Preset p) {
        switch (p) {
            case DEFAULT -> {
                // Positional in setFeatureValues order; the DEFAULT numbers match the slider
                // defaults: water time 5, melee 5, ranged 16, vertical 1, scan 5, max waste 4,
                // weights 60 and 40.
                setFeatureValues(true, false, false, false, ConfigManager.BackpackFoodPriority.HOTBAR_FIRST, false,
                        true, 5, 5, 16, 1, false, true, 5,
                        true, 4, 60, 40, true, true);
            }
            case SAFE_SURVIVAL -> {
                setFeatureValues(true, false, true, false, ConfigManager.BackpackFoodPriority.BEST_SCORE, false,
                        true, 10, 6, 18, 2, false, true, 4,
                        true, 3, 70, 50, true, true);
            }
            case COMBAT -> {
                // Combat sets max waste to 20, the slider maximum, and waste minimising off, so
                // food waste barely affects choice.
                setFeatureValues(true, false, true, true, ConfigManager.BackpackFoodPriority.BEST_SCORE, false,
                        true, 10, 6, 20, 3, false, true, 2,
                        false, 20, 20, 80, false, true);
            }
            case EXPLORE -> {
                setFeatureValues(true, true, true, false, ConfigManager.BackpackFoodPriority.HOTBAR_FIRST, false,
                        true, 5, 5, 16, 3, true, true, 8,
                        true, 2, 80, 30, true, true);
            }
            case AFK_SAFE -> {
                setFeatureValues(true, false, true, true, ConfigManager.BackpackFoodPriority.BEST_SCORE, false,
                        false, 15, 8, 24, 4, false, true, 2,
                        true, 3, 70, 60, true, true);
            }
            case AFK_FISHING -> {
                setFeatureValues(false, false, true, true, ConfigManager.BackpackFoodPriority.BEST_SCORE, false,
                        false, 10, 6, 18, 2, false, true, 5,
                        true, 4, 60, 50, true, true);
            }
        }
    }

    /**
     * Writes the settings that applyPresetValues does not cover: mounts, backpack options, water
     * breathing, hostile scanning and waste scoring, in parameter order.
     */
    private void setFeatureValues(boolean rideLiving, boolean rideVehicles, boolean backpack, boolean preferPack,
                                  ConfigManager.BackpackFoodPriority priority, boolean autoExtract,
                                  boolean waterBreathing, int minWaterSeconds,
                                  int melee, int ranged, int verticalRange, boolean los, boolean modded,
                                  int scanTicks, boolean waste, int maxWaste, int wasteWeight,
                                  int satWeight, boolean exact, boolean emergency) {
        ConfigManager.setAllowWhileRidingLivingEntities(rideLiving);
        ConfigManager.setAllowWhileRidingVehicles(rideVehicles);
        ConfigManager.setUseFoodsFromBackpacks(backpack);
        ConfigManager.setPreferBackpackFood(preferPack);
        ConfigManager.setBackpackFoodPriority(priority);
        ConfigManager.setAllowBackpackAutoExtract(autoExtract);
        ConfigManager.setAllowUnderwaterWithWaterBreathing(waterBreathing);
        ConfigManager.setMinimumWaterBreathingSeconds(minWaterSeconds);
        ConfigManager.setMeleeHostileRadius(melee);
        ConfigManager.setRangedHostileRadius(ranged);
        ConfigManager.setHostileVerticalRange(verticalRange);
        ConfigManager.setUseLineOfSightForHostiles(los);
        ConfigManager.setDetectModdedRangedMobs(modded);
        ConfigManager.setHostileScanIntervalTicks(scanTicks);
        ConfigManager.setMinimizeHungerWaste(waste);
        ConfigManager.setMaxAllowedHungerWaste(maxWaste);
        ConfigManager.setHungerWasteWeight(wasteWeight);
        ConfigManager.setSaturationWeight(satWeight);
        ConfigManager.setPreferExactHungerMatch(exact);
        ConfigManager.setAllowOverfillInEmergency(emergency);
    }

    /**
     * Replaces every staged value with the stored one, clamping sliders into 0..max, and refreshes
     * button labels.
     */
    private void syncFromConfig(){
        for (ToggleCtl t : toggles) {
            t.value = t.spec.get().getAsBoolean();
            t.btn.method_25355(t.label());
        }
        for (SliderCtl s : sliders) {
            s.value = clamp0(s.spec.max(), s.spec.get().getAsInt());
        }
        updatePresetLabels();
    }

    private void updatePresetLabels() {
        // Compared case-insensitively to each preset title; the match gets a trailing " *".
        String active = ConfigManager.getPresetProfile();

        for (ActionCtl a : actions) {
            String title = a.spec.title();

            // The priority button is matched by id and always shows the current priority instead
            // of its fixed title.
            if (a.spec.id().equals("packpriority")) {
                a.btn.method_25355(class_2561.method_43470(backpackPriorityTitle()));
            } else if (title.equalsIgnoreCase(active)) {
                a.btn.method_25355(class_2561.method_43470(title + " *"));
            } else {
                a.btn.method_25355(class_2561.method_43470(title));
            }
        }
    }

    private String backpackPriorityTitle() {
        // The switch covers every priority value, so a new enum constant must be added here too.
        return "Priority: " + switch (ConfigManager.getBackpackFoodPriority()) {
            case HOTBAR_FIRST -> "Hotbar";
            case BACKPACK_FIRST -> "Backpack";
            case BEST_SCORE -> "Best";
        };
    }

    private void cycleBackpackPriority() {
        // Cycles Hotbar → Backpack → Best → Hotbar and stores the result at once; Cancel does not
        // undo it.
        ConfigManager.BackpackFoodPriority next = switch (ConfigManager.getBackpackFoodPriority()) {
            case HOTBAR_FIRST -> ConfigManager.BackpackFoodPriority.BACKPACK_FIRST;
            case BACKPACK_FIRST -> ConfigManager.BackpackFoodPriority.BEST_SCORE;
            case BEST_SCORE -> ConfigManager.BackpackFoodPriority.HOTBAR_FIRST;
        };
        ConfigManager.setBackpackFoodPriority(next);
        updatePresetLabels();
        show(backpackPriorityTitle());
    }

    /**
     * All values are written inside one batch. The cooldown toggles are applied again after the
     * sliders because a slider value would otherwise bring back a cooldown the toggle turned off,
     * or a zero slider turn off a cooldown the toggle turned on.
     */
    private void saveAll(){
        ConfigManager.batchSave(() -> {
            // Toggles are written before sliders, in list order.
            for (ToggleCtl t : toggles) t.spec.set().accept(t.value);
            for (SliderCtl s : sliders) s.spec.set().accept(s.value);

            for (ToggleCtl t : toggles) {
                if (t.spec.id().equals("switchcool") || t.spec.id().equals("eatcool")) {
                    t.spec.set().accept(t.value);
                }
            }
        });

        // After saving, the parent is shown again and, when it is the main config screen, given a
        // status message.
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            mc.method_1507(parent);
            if (parent instanceof AutoEatConfigScreen cfg) {
                cfg.showTopRightStatus("Advanced saved");
            }
        }
    }

    /**
     * Leaves without saving; used by Cancel.
     */
    private void closeParent(){
        class_310 mc = class_310.method_1551();
        if (mc != null) mc.method_1507(parent);
    }

    private void openReport() {
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            // The report screen gets this screen as parent, so Back returns here with staged edits
            // intact.
            mc.method_1507(new BugReportScreen(this));
        }
    }

    /**
     * A small screen of three stacked buttons: two support pages, each behind a confirmation, and
     * Back to the screen that opened it.
     */
    private static final class BugReportScreen extends class_437 {
        private final class_437 parent;
        private static final String DISCORD_URL = "https://links.example/support";
        private static final String CURSEFORGE_URL = "https://www.curseforge.com/minecraft/mc-mods/autoeat/comments";

        BugReportScreen(class_437 parent) {
            super(class_2561.method_43470("Report Issue"));
            this.parent = parent;
        }

        @Override
        protected void method_25426() {
            int buttonW = 140;
            int buttonH = 20;
            int gap = 6;
            int x = (this.field_22789 - buttonW) / 2;
            // Three 20 px buttons spaced 26 px apart, the first starting 26 px above the vertical
            // centre.
            int y = this.field_22790 / 2 - buttonH - gap;

            this.method_37063(new AutoEatConfigScreen.ShaderStyleButton(x, y, buttonW, buttonH,
                    class_2561.method_43470("Discord"),
                    b -> confirmLink("Discord", DISCORD_URL),
                    true));
            this.method_37063(new AutoEatConfigScreen.ShaderStyleButton(x, y + buttonH + gap, buttonW, buttonH,
                    class_2561.method_43470("CurseForge"),
                    b -> confirmLink("CurseForge", CURSEFORGE_URL),
                    true));
            this.method_37063(new AutoEatConfigScreen.ShaderStyleButton(x, y + (buttonH + gap) * 2, buttonW, buttonH,
                    class_2561.method_43470("Back"),
                    b -> this.method_25419(),
                    true));
        }

        @Override
        public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
            this.method_25420(ctx, mouseX, mouseY, delta);
            super.method_25394(ctx, mouseX, mouseY, delta);
            // Title and prompt sit 50 and 36 px above the centre, above the first button.
            ctx.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 0xFFFFFFFF);
            ctx.method_27534(this.field_22793, class_2561.method_43470("Choose a support channel"), this.field_22789 / 2, this.field_22790 / 2 - 36, 0xFFC0C0C0);
        }

        @Override
        public void method_25419() {
            class_310 mc = class_310.method_1551();
            if (mc != null) mc.method_1507(parent);
        }

        /**
         * Any failure building the URI or opening it is caught, and nothing is shown.
         */
        private void open(String url) {
            try {
                class_156.method_668().method_673(new URI(url));
            } catch (Exception ignored) {
            }
        }

        private void confirmLink(String service, String url) {
            class_310 mc = class_310.method_1551();
            if (mc != null) {
                // The confirmation returns to this report screen; the page opens only on confirm.
                mc.method_1507(new AutoEatConfirmScreen(this, "Open " + service + "?",
                        "Open this page in your browser?", "Open Link", false,
                        () -> open(url)));
            }
        }
    }

    /**
     * Restarts the full fade for a new message.
     */
    private void show(String msg){ statusMsg = msg; statusTicks = TOAST_MAX_TICKS; }
    /**
     * Feedback used by the control handlers; does nothing when method_1551 returns null.
     */
    private void click(){
        class_310 mc = class_310.method_1551();
        if (mc != null) mc.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
    }

    /**
     * Every content button gets the same size; only its position varies.
     */
    private static void posBtn(AutoEatConfigScreen.ShaderStyleButton b,int x,int y){
        b.method_46421(x); b.method_46419(y); b.method_25358(ADV_BTN_W); b.method_53533(ADV_BTN_H);
    }
    /**
     * Stores slider geometry for drawSlider and the mouse handlers.
     */
    private static void posSl(SliderCtl s,int x,int y){
        s.x = x; s.y = y; s.w = ADV_BTN_W; s.h = ADV_BTN_H;
    }

    /**
     * Inverse of the knob placement in drawSlider, measured from the knob centre: track start x +
     * 4 and width w - 8. With w 140 and the pointer at x + 70, t = 66 / 132 = 0.5, giving 5 of 10.
     * Positions past either end clamp to 0 or max.
     */
    private static int slFromMouse(double mx, int x, int w, int max){
        int pad=2, knobW=4;
        double tx=x+pad+knobW/2.0, tw=w-knobW-pad*2.0;
        double t=(mx-tx)/Math.max(1.0,tw);
        return (int)Math.round(Math.max(0.0,Math.min(1.0,t))*max);
    }

    /**
     * Bounds v to 0..max.
     */
    private static int clamp0(int max,int v){
        return Math.max(0, Math.min(max, v));
    }

    /**
     * The pointer must be on the button and the button must overlap the content area, so rows
     * scrolled off the view cannot be clicked.
     */
    private boolean hit(class_4185 b, double mx, double my){
        return inside(mx,my,
                b.method_46426(), b.method_46427(), b.method_25368(), b.method_25364())
                && insideContent(b.method_46426(), b.method_46427(), b.method_25368(), b.method_25364());
    }

    /**
     * Bounds test only, for the back button, which lies outside the content area.
     */
    private boolean hitAny(class_4185 b, double mx, double my){
        return inside(mx,my,
                b.method_46426(), b.method_46427(), b.method_25368(), b.method_25364());
    }

    /**
     * Half-open bounds: the right and bottom edges are outside.
     */
    private boolean inside(double mx, double my, int x, int y, int w, int h){
        return mx >= x && mx < x+w && my >= y && my < y+h;
    }

    /**
     * True when the rectangle overlaps the content area at all; a row partly scrolled out still
     * counts.
     */
    private boolean insideContent(int x, int y, int w, int h){
        int ix1 = Math.max(x, contentLeft);
        int iy1 = Math.max(y, contentTop);
        int ix2 = Math.min(x+w, contentRight);
        int iy2 = Math.min(y+h, contentBottom);
        return ix2 > ix1 && iy2 > iy1;
    }

    /**
     * Four 1 px bars drawn inside the given bounds, so the outline never widens the box.
     */
    private static void drawOutline(class_332 ctx,int x,int y,int w,int h,int color){
        int x2 = x + w;
        int y2 = y + h;

        ctx.method_25294(x, y, x2, y+1, color);     // top
        ctx.method_25294(x, y2-1, x2, y2, color);   // bottom
        ctx.method_25294(x, y, x+1, y2, color);     // left
        ctx.method_25294(x2-1, y, x2, y2, color);   // right
    }
}
