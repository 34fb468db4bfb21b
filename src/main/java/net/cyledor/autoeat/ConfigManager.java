/*
 * Holds every auto-eat setting and an item blacklist in static fields, and keeps them in a
 * pretty-printed JSON file at config/autoeat.json. load reads that file through ConfigDataAdapter
 * into a ConfigData holder, then copies each value into the statics, clamping numbers to fixed
 * ranges and filtering entity id sets. save copies the statics back into a fresh ConfigData and
 * writes it through the same adapter. Every settings setter stores its value and then calls
 * saveIfNeeded, so with autosave on each change rewrites the whole file; batchSave turns autosave
 * off around a group of changes and writes once at the end. A new setting needs its static field
 * and accessors, a ConfigData field, and matching lines in deserialize, serialize, load and save.
 */
package net.cyledor.autoeat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Menedżer konfiguracji z walidacją wartości
 */
public final class ConfigManager {
    /**
     * Stored in the file as the constant's name, because save uses name(), and read back through
     * parse. Renaming a constant therefore makes existing files that hold the old name fall back
     * to HOTBAR_FIRST on the next load.
     */
    public enum BackpackFoodPriority {
        HOTBAR_FIRST,
        BACKPACK_FIRST,
        BEST_SCORE;

        /**
         * Maps a stored string back to a constant without throwing: null, and any string that is
         * not an exact, case-sensitive constant name, give HOTBAR_FIRST. Example: "BEST_SCORE"
         * yields BEST_SCORE, while "best_score" or "Best" yields HOTBAR_FIRST, because valueOf
         * throws IllegalArgumentException for them and the catch swallows it.
         */
        static BackpackFoodPriority parse(String value) {
            if (value == null) return HOTBAR_FIRST;
            try {
                return BackpackFoodPriority.valueOf(value);
            } catch (IllegalArgumentException ignored) {
                return HOTBAR_FIRST;
            }
        }
    }
    private static final Gson GSON = new GsonBuilder()
        .registerTypeAdapter(ConfigData.class, new ConfigDataAdapter())
        .setPrettyPrinting()
        .create();

    /**
     * A relative path, resolved against the process working directory. save creates the config
     * directory when it is missing. load treats a missing file as a request to reset the blacklist
     * and leaves the other settings alone.
     */
    private static final File CONFIG_FILE = new File("config/autoeat.json");

    // Blacklista
    private static final Map<String, Boolean> DEFAULT_BLACKLIST = new HashMap<>();
    /**
     * The live blacklist. It starts as a copy of DEFAULT_BLACKLIST, and every load resets it to
     * that copy before merging file entries over it. Keys come in two forms: the method_7876
     * string of an item, which the defaults use, and the itemKey string, which set(class_1792,
     * boolean) writes. isBlacklisted(class_1792) checks both forms. The map is public and mutable,
     * and direct writes to it never trigger saveIfNeeded.
     */
    public static final Map<String, Boolean> blacklist;

    // Zakres wartości
    private static final int MAX_BARS = 10;
    /**
     * Upper bounds used by the clamp helpers below. Each lower bound is written inline in its
     * helper, and not all of them are zero: safe radius and melee radius start at 2, ranged radius
     * at 4, and critical hearts and scan interval at 1.
     */
    private static final int MAX_HEARTS = 10;
    private static final int MAX_FORCE_PLACE_COOLDOWN = 5;
    private static final int MAX_ON_HIT_COOLDOWN = 10;
    private static final int MAX_CLICK_PAUSE = 10;
    private static final int MAX_SAFE_RADIUS = 16;
    private static final int MAX_CRITICAL_HEARTS = 10;
    private static final int MAX_SWITCH_COOLDOWN = 10;
    private static final int MAX_EAT_COOLDOWN = 10;
    private static final int MAX_WATER_BREATHING_SECONDS = 60;
    private static final int MAX_MELEE_HOSTILE_RADIUS = 16;
    private static final int MAX_RANGED_HOSTILE_RADIUS = 32;
    private static final int MAX_HOSTILE_VERTICAL_RANGE = 16;
    private static final int MAX_HOSTILE_SCAN_INTERVAL = 20;
    private static final int MAX_HUNGER_WASTE = 20;
    private static final int MAX_WEIGHT = 100;

    // === Settings ===
    private static boolean detectModFoods = true;
    /**
     * Each static below holds the current value of one setting. Its initializer is the value used
     * before load runs, and it equals the initializer of the ConfigData field with the same name.
     * After a load, a key missing from the file takes that default, not the value that was in
     * memory.
     */
    private static boolean preferBestFood = true;
    private static boolean eatUntilFull = true;
    /**
     * Kept within 0..10 by clampBars, both on write and again on read. getEatThresholdBars returns
     * the same value under a second name.
     */
    private static int eatThresholdShanks = 4;
    private static boolean offhandFirst = false;
    private static boolean showToggleToast = true;

    private static boolean smartModeEnabled = true;
    /**
     * Kept within 0..10 by clampHearts. criticalHearts further down uses a separate helper whose
     * lower bound is 1, not 0.
     */
    private static int emergencyHearts = 4;

    private static boolean allowForcePlaceWhileEating = false;
    private static int forcePlaceCooldownSec = 2;

    private static boolean pauseOnHit = true;
    private static int onHitCooldownSec = 3;

    private static boolean pauseOnClick = true;
    private static int clickPauseSec = 2;

    private static boolean pauseWhileSprinting = true;
    private static boolean pauseWhileAirborne = true;
    private static boolean pauseWhileSwimming = true;
    private static boolean pauseWhileMining = true;
    private static boolean pauseWhileUnderwater = true;
    private static boolean pauseWhileRiding = true;
    private static boolean pauseInGui = true;

    private static boolean onlyEatWhenSafe = false;
    /**
     * Range 2..16. Out-of-range values are moved to the nearest bound rather than rejected.
     */
    private static int safeRadius = 8;
    private static boolean showPauseStatus = false;
    private static boolean pauseWhenCritical = false;
    private static int criticalHearts = 3;
    private static boolean useHungerLimit = true;
    private static boolean pauseWhileHoldingWeapon = false;
    private static int switchCooldownSec = 1;
    private static boolean quietMode = false;
    private static boolean avoidBadFoodLowHp = true;
    private static boolean onlyEatWhenStationary = false;
    private static int eatCooldownSec = 1;
    private static boolean onlyIfRegenOff = false;
    private static boolean ignoreLowSaturation = false;
    private static boolean returnToPreviousSlot = true;
    private static boolean ignoreGoldenUnlessLowHp = false;
    /**
     * The getter maps null to "Default", and the setter maps null or blank input to "Default".
     * load keeps whatever string the file holds, a blank one included.
     */
    private static String presetProfile = "Default";
    private static boolean allowWhileRidingLivingEntities = true;
    private static boolean allowWhileRidingVehicles = false;
    private static boolean useFoodsFromBackpacks = false;
    private static boolean preferBackpackFood = false;
    /**
     * Held as an enum in memory but as its name string in ConfigData. The conversion happens only
     * in load, through parse, and in save, through name().
     */
    private static BackpackFoodPriority backpackFoodPriority = BackpackFoodPriority.HOTBAR_FIRST;
    private static boolean allowBackpackAutoExtract = false;
    private static boolean allowUnderwaterWithWaterBreathing = true;
    private static int minimumWaterBreathingSeconds = 5;
    /**
     * Melee radius is clamped to 2..16, ranged radius to 4..32 and vertical range to 0..16. The
     * three are clamped independently, so nothing keeps ranged at least as large as melee.
     */
    private static int meleeHostileRadius = 5;
    private static int rangedHostileRadius = 16;
    private static int hostileVerticalRange = 1;
    private static boolean useLineOfSightForHostiles = false;
    private static boolean detectModdedRangedMobs = true;
    /**
     * Clamped to 1..20, so a zero or negative interval from the file or a setter is stored as 1.
     */
    private static int hostileScanIntervalTicks = 5;
    /**
     * After load, both sets hold only non-blank values that contain ':'. The getters hand out
     * these live sets, so changes made through them bypass the filter and reach the file only on a
     * later save.
     */
    private static Set<String> rangedMobEntityIds = new HashSet<>();
    private static Set<String> ignoredHostileEntityIds = new HashSet<>();
    private static boolean minimizeHungerWaste = true;
    /**
     * maxAllowedHungerWaste is clamped to 0..20. The two weights that follow default to 60 and 40
     * but are each clamped on their own to 0..100, and nothing here keeps their sum at 100.
     */
    private static int maxAllowedHungerWaste = 4;
    private static int hungerWasteWeight = 60;
    private static int saturationWeight = 40;
    private static boolean preferExactHungerMatch = true;
    private static boolean allowOverfillInEmergency = true;

    /**
     * Only batchSave changes this flag, and its finally block always puts the previous value back.
     * While it is false, setters update memory only.
     */
    private static boolean autosave = true;

    /**
     * A private constructor with no body: all state and all methods of the class are static, and
     * nothing creates an instance.
     */
    private ConfigManager() {}

    static {
        // domyślna blacklista
        DEFAULT_BLACKLIST.put(class_1802.field_8511.method_7876(), true);
        DEFAULT_BLACKLIST.put(class_1802.field_8680.method_7876(), true);
        DEFAULT_BLACKLIST.put(class_1802.field_8635.method_7876(), true);
        DEFAULT_BLACKLIST.put(class_1802.field_8323.method_7876(), true);
        DEFAULT_BLACKLIST.put(class_1802.field_8766.method_7876(), true);
        DEFAULT_BLACKLIST.put(class_1802.field_8726.method_7876(), true);
        DEFAULT_BLACKLIST.put(class_1802.field_8233.method_7876(), true);

        // Entries mapped to false are still present in the map, so save writes them into the
        // file's blacklist object with a false value. For plain getOrDefault lookups they give the
        // same result as an absent key.
        DEFAULT_BLACKLIST.put(class_1802.field_8463.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8367.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8071.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8308.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_20417.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8046.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8389.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8748.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8504.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8429.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8209.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8846.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8176.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8261.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8347.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8752.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8544.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8373.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8509.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8279.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8179.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8567.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8186.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8497.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_16998.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_28659.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8229.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8512.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8741.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8423.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8551.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8208.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_8515.method_7876(), false);
        DEFAULT_BLACKLIST.put(class_1802.field_17534.method_7876(), false);

        // blacklist is built as a copy, so later put or clear calls on it never change
        // DEFAULT_BLACKLIST. load relies on that untouched map for its reset.
        blacklist = new HashMap<>(DEFAULT_BLACKLIST);
    }

    // === Persistence ===
    public static void load() {
        // Rebuilds the in-memory state from the file. When the file is missing, only the blacklist
        // is reset and the other settings keep their current values. Any exception, a JSON syntax
        // error included, is caught and ends the method quietly. Settings assigned before the
        // exception keep their new values, and the rest keep their old ones.
        try {
            if (CONFIG_FILE.exists()) {
                try (FileReader reader = new FileReader(CONFIG_FILE)) {
                    // Gson returns null when the file is empty. In that case the blacklist below
                    // is still reset to the defaults, and the null check skips every other
                    // assignment.
                    @Nullable
                    ConfigData data = GSON.fromJson(reader, ConfigData.class);

                    // Reset do domyślnych
                    blacklist.clear();
                    // The blacklist is reset before merging, so keys added in memory but absent
                    // from the file are dropped. Defaults always come back, and file entries then
                    // override them key by key. Example: a default key mapped to false that the
                    // file maps to true ends up true.
                    blacklist.putAll(DEFAULT_BLACKLIST);

                    if (data != null) {
                        // Merge blacklisty
                        if (data.blacklist != null) {
                            for (var e : data.blacklist.entrySet()) {
                                // A null value becomes false, so the map never stores null.
                                // deserialize has already turned non-boolean JSON values into
                                // false through asBool.
                                blacklist.put(e.getKey(), e.getValue() != null && e.getValue());
                            }
                        }

                        // Wczytaj ustawienia z walidacją
                        detectModFoods = data.detectModFoods;
                        // From here on every setting is overwritten. A key absent from the file
                        // has already become the ConfigData default, so loading a file without
                        // that key resets the setting instead of keeping its in-memory value.
                        preferBestFood = data.preferBestFood;
                        eatUntilFull = data.eatUntilFull;
                        // Numbers pass through the same clamp helpers the setters use. Example: an
                        // eatThresholdShanks of 15 in the file becomes 10, and -2 becomes 0.
                        eatThresholdShanks = clampBars(data.eatThresholdShanks);
                        offhandFirst = data.offhandFirst;
                        showToggleToast = data.showToggleToast;
                        smartModeEnabled = data.smartModeEnabled;
                        emergencyHearts = clampHearts(data.emergencyHearts);
                        allowForcePlaceWhileEating = data.allowForcePlaceWhileEating;
                        forcePlaceCooldownSec = clampForcePlaceCooldown(data.forcePlaceCooldownSec);
                        // deserialize sets migrationPauseOnHitDefined only when the file has a
                        // pauseOnHit key. Otherwise the value is rebuilt from the two legacy
                        // flags. With cancelOnMobHit false and cancelOnPlayerHit true the result
                        // is true; only both false give false. A file with none of the three keys
                        // gives true, because both legacy defaults are true. serialize always
                        // writes pauseOnHit, so once a save has run this branch is no longer
                        // taken.
                        if (data.migrationPauseOnHitDefined) {
                            pauseOnHit = data.pauseOnHit;
                        } else {
                            pauseOnHit = data.cancelOnMobHit || data.cancelOnPlayerHit;
                        }
                        onHitCooldownSec = clampOnHitCooldown(data.onHitCooldownSec);
                        pauseOnClick = data.pauseOnClick;
                        clickPauseSec = clampClickPause(data.clickPauseSec);
                        pauseWhileSprinting = data.pauseWhileSprinting;
                        pauseWhileAirborne = data.pauseWhileAirborne;
                        pauseWhileSwimming = data.pauseWhileSwimming;
                        pauseWhileMining = data.pauseWhileMining;
                        pauseWhileUnderwater = data.pauseWhileUnderwater;
                        pauseWhileRiding = data.pauseWhileRiding;
                        pauseInGui = data.pauseInGui;
                        onlyEatWhenSafe = data.onlyEatWhenSafe;
                        safeRadius = clampSafeRadius(data.safeRadius);
                        showPauseStatus = data.showPauseStatus;
                        pauseWhenCritical = data.pauseWhenCritical;
                        criticalHearts = clampCriticalHearts(data.criticalHearts);
                        useHungerLimit = data.useHungerLimit;
                        pauseWhileHoldingWeapon = data.pauseWhileHoldingWeapon;
                        switchCooldownSec = clampSwitchCooldown(data.switchCooldownSec);
                        quietMode = data.quietMode;
                        avoidBadFoodLowHp = data.avoidBadFoodLowHp;
                        onlyEatWhenStationary = data.onlyEatWhenStationary;
                        eatCooldownSec = clampEatCooldown(data.eatCooldownSec);
                        onlyIfRegenOff = data.onlyIfRegenOff;
                        ignoreLowSaturation = data.ignoreLowSaturation;
                        returnToPreviousSlot = data.returnToPreviousSlot;
                        ignoreGoldenUnlessLowHp = data.ignoreGoldenUnlessLowHp;
                        // Unlike setPresetProfile, nothing here checks for blank strings. getStr
                        // has already replaced a missing or non-string value with the ConfigData
                        // default "Default".
                        presetProfile = data.presetProfile != null ? data.presetProfile : presetProfile;
                        allowWhileRidingLivingEntities = data.allowWhileRidingLivingEntities;
                        allowWhileRidingVehicles = data.allowWhileRidingVehicles;
                        useFoodsFromBackpacks = data.useFoodsFromBackpacks;
                        preferBackpackFood = data.preferBackpackFood;
                        // Unknown or mis-cased names in the file fall back to HOTBAR_FIRST through
                        // parse, so the field is never left null by a load.
                        backpackFoodPriority = BackpackFoodPriority.parse(data.backpackFoodPriority);
                        allowBackpackAutoExtract = data.allowBackpackAutoExtract;
                        allowUnderwaterWithWaterBreathing = data.allowUnderwaterWithWaterBreathing;
                        minimumWaterBreathingSeconds = clampWaterBreathingSeconds(data.minimumWaterBreathingSeconds);
                        meleeHostileRadius = clampMeleeHostileRadius(data.meleeHostileRadius);
                        rangedHostileRadius = clampRangedHostileRadius(data.rangedHostileRadius);
                        hostileVerticalRange = clampHostileVerticalRange(data.hostileVerticalRange);
                        useLineOfSightForHostiles = data.useLineOfSightForHostiles;
                        detectModdedRangedMobs = data.detectModdedRangedMobs;
                        hostileScanIntervalTicks = clampHostileScanInterval(data.hostileScanIntervalTicks);
                        // The sets are filtered a second time with the rule getStringSet already
                        // applies (non-null, non-blank, containing ':'). They are also copied into
                        // new HashSets, so the statics never share set objects with the ConfigData
                        // instance.
                        rangedMobEntityIds = safeSet(data.rangedMobEntityIds);
                        ignoredHostileEntityIds = safeSet(data.ignoredHostileEntityIds);
                        minimizeHungerWaste = data.minimizeHungerWaste;
                        maxAllowedHungerWaste = clampHungerWaste(data.maxAllowedHungerWaste);
                        // Each weight is clamped on its own to 0..100. Example: 150 and 40 in the
                        // file become 100 and 40, and no normalisation of the pair follows.
                        hungerWasteWeight = clampWeight(data.hungerWasteWeight);
                        saturationWeight = clampWeight(data.saturationWeight);
                        preferExactHungerMatch = data.preferExactHungerMatch;
                        allowOverfillInEmergency = data.allowOverfillInEmergency;
                    }
                }
            } else {
                // Plik nie istnieje - użyj domyślnych
                blacklist.clear();
                // With no file, nothing is written here either. The file first appears when save
                // runs, for example through the first setter call while autosave is on.
                blacklist.putAll(DEFAULT_BLACKLIST);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the whole current state and replaces the previous file. FileWriter truncates the file
     * when it opens it, before any JSON is produced. Any exception, including the one thrown for
     * an uncreatable directory, is caught and dropped, and the caller gets no signal.
     */
    public static void save() {
        try {
            // For the relative path config/autoeat.json the parent is config. The null check
            // covers paths without a parent directory.
            File dir = CONFIG_FILE.getParentFile();
            if (dir != null && !dir.exists()) {
                boolean ok = dir.mkdirs();
                // mkdirs can return false when the directory appeared in the meantime, so failure
                // is judged by calling exists() again. The RuntimeException thrown here ends up in
                // the outer catch.
                if (!ok && !dir.exists()) {
                    throw new RuntimeException("Cannot create config dir: " + dir);
                }
            }

            // A new ConfigData starts from its own defaults, and every setting is then overwritten
            // from the statics. The three migration fields keep their defaults, and serialize does
            // not write them.
            ConfigData out = new ConfigData();
            // The map and sets are copied, so the JSON is built from collections separate from the
            // public blacklist field and from the sets the getters expose.
            out.blacklist = new HashMap<>(blacklist);
            out.detectModFoods = detectModFoods;
            out.preferBestFood = preferBestFood;
            out.eatUntilFull = eatUntilFull;
            out.eatThresholdShanks = eatThresholdShanks;
            out.offhandFirst = offhandFirst;
            out.showToggleToast = showToggleToast;
            out.smartModeEnabled = smartModeEnabled;
            out.emergencyHearts = emergencyHearts;
            out.allowForcePlaceWhileEating = allowForcePlaceWhileEating;
            out.forcePlaceCooldownSec = forcePlaceCooldownSec;
            out.pauseOnHit = pauseOnHit;
            out.onHitCooldownSec = onHitCooldownSec;
            out.pauseOnClick = pauseOnClick;
            out.clickPauseSec = clickPauseSec;
            out.pauseWhileSprinting = pauseWhileSprinting;
            out.pauseWhileAirborne = pauseWhileAirborne;
            out.pauseWhileSwimming = pauseWhileSwimming;
            out.pauseWhileMining = pauseWhileMining;
            out.pauseWhileUnderwater = pauseWhileUnderwater;
            out.pauseWhileRiding = pauseWhileRiding;
            out.pauseInGui = pauseInGui;
            out.onlyEatWhenSafe = onlyEatWhenSafe;
            out.safeRadius = safeRadius;
            out.showPauseStatus = showPauseStatus;
            out.pauseWhenCritical = pauseWhenCritical;
            out.criticalHearts = criticalHearts;
            out.useHungerLimit = useHungerLimit;
            out.pauseWhileHoldingWeapon = pauseWhileHoldingWeapon;
            out.switchCooldownSec = switchCooldownSec;
            out.quietMode = quietMode;
            out.avoidBadFoodLowHp = avoidBadFoodLowHp;
            out.onlyEatWhenStationary = onlyEatWhenStationary;
            out.eatCooldownSec = eatCooldownSec;
            out.onlyIfRegenOff = onlyIfRegenOff;
            out.ignoreLowSaturation = ignoreLowSaturation;
            out.returnToPreviousSlot = returnToPreviousSlot;
            out.ignoreGoldenUnlessLowHp = ignoreGoldenUnlessLowHp;
            out.presetProfile = presetProfile;
            out.allowWhileRidingLivingEntities = allowWhileRidingLivingEntities;
            out.allowWhileRidingVehicles = allowWhileRidingVehicles;
            out.useFoodsFromBackpacks = useFoodsFromBackpacks;
            out.preferBackpackFood = preferBackpackFood;
            // The enum is written as its name, the exact form that parse expects on the next load.
            // getBackpackFoodPriority and its setter keep the field non-null for this call.
            out.backpackFoodPriority = backpackFoodPriority.name();
            out.allowBackpackAutoExtract = allowBackpackAutoExtract;
            out.allowUnderwaterWithWaterBreathing = allowUnderwaterWithWaterBreathing;
            out.minimumWaterBreathingSeconds = minimumWaterBreathingSeconds;
            out.meleeHostileRadius = meleeHostileRadius;
            out.rangedHostileRadius = rangedHostileRadius;
            out.hostileVerticalRange = hostileVerticalRange;
            out.useLineOfSightForHostiles = useLineOfSightForHostiles;
            out.detectModdedRangedMobs = detectModdedRangedMobs;
            out.hostileScanIntervalTicks = hostileScanIntervalTicks;
            out.rangedMobEntityIds = new HashSet<>(rangedMobEntityIds);
            out.ignoredHostileEntityIds = new HashSet<>(ignoredHostileEntityIds);
            out.minimizeHungerWaste = minimizeHungerWaste;
            out.maxAllowedHungerWaste = maxAllowedHungerWaste;
            out.hungerWasteWeight = hungerWasteWeight;
            out.saturationWeight = saturationWeight;
            out.preferExactHungerMatch = preferExactHungerMatch;
            out.allowOverfillInEmergency = allowOverfillInEmergency;

            // GSON.toJson routes through ConfigDataAdapter.serialize. Try-with-resources closes
            // the writer, which flushes the text, even if toJson throws.
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(out, writer);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs changes with autosave off, so each setter inside only updates memory, then saves once
     * if autosave was on before. Example: with autosave true, a Runnable that calls three setters
     * causes one file write instead of three. Nested calls see autosave false on entry, restore
     * false, and skip their own save, which leaves the single write to the outermost call. If
     * changes throws, finally still restores the flag, but the exception leaves before the save
     * line.
     */
    public static void batchSave(Runnable changes) {
        boolean previous = autosave;
        autosave = false;
        try {
            changes.run();
        } finally {
            autosave = previous;
        }
        // autosave already holds the restored previous value at this point, so the save happens
        // only if autosave was on when batchSave was entered.
        if (autosave) save();
    }

    /**
     * Called at the end of every settings setter. The blacklist setters below do not call it.
     */
    private static void saveIfNeeded() {
        if (autosave) save();
    }

    // === Blacklist API ===
    public static boolean isBlacklisted(String key) {
        // A raw key lookup: a missing key counts as not blacklisted. The key must be in the same
        // form as the stored one, either the itemKey form or the method_7876 form.
        return blacklist.getOrDefault(key, false);
    }

    /**
     * A null stack, or one for which method_7960 returns true, is never blacklisted. Otherwise the
     * check moves to the class_1792 overload with the result of method_7909.
     */
    public static boolean isBlacklisted(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        return isBlacklisted(stack.method_7909());
    }

    /**
     * Tries the itemKey form first and, only when that key is absent, the method_7876 form the
     * defaults use. An entry in itemKey form therefore wins. Example: a default stores true under
     * the method_7876 key, and set(item, false) later stores false under itemKey; this method then
     * returns false.
     */
    public static boolean isBlacklisted(class_1792 item) {
        if (item == null) return false;
        String id = itemKey(item);
        if (blacklist.containsKey(id)) return blacklist.getOrDefault(id, false);
        return blacklist.getOrDefault(item.method_7876(), false);
    }

    /**
     * Neither blacklist setter calls saveIfNeeded, so these changes reach the file only when a
     * later save runs. That can happen through a settings setter, batchSave or a direct save call.
     */
    public static void set(String key, boolean value) {
        blacklist.put(key, value);
    }

    /**
     * Writes the key in itemKey form, which isBlacklisted(class_1792) checks first. A null item is
     * ignored.
     */
    public static void set(class_1792 item, boolean value) {
        if (item == null) return;
        blacklist.put(itemKey(item), value);
    }

    /**
     * Uses the id returned by class_7923.field_41178.method_10221 as a string. When that id is
     * null it falls back to method_7876, the form the default blacklist keys use. A null item
     * gives an empty string.
     */
    public static String itemKey(class_1792 item) {
        if (item == null) return "";
        class_2960 id = class_7923.field_41178.method_10221(item);
        return id != null ? id.toString() : item.method_7876();
    }

    /**
     * With detectModFoods on, every item passes. With it off, an item passes only when
     * method_12836 of its id equals "minecraft" or when it has no id. A null item always passes.
     */
    public static boolean isAllowedFoodNamespace(class_1792 item) {
        if (item == null || detectModFoods) return true;
        class_2960 id = class_7923.field_41178.method_10221(item);
        return id == null || "minecraft".equals(id.method_12836());
    }

    // === Settings Getters/Setters ===
    public static boolean isDetectModFoods() { return detectModFoods; }
    /**
     * All settings setters follow this pattern: assign the value, then call saveIfNeeded. With
     * autosave on, each call writes the full file.
     */
    public static void setDetectModFoods(boolean v) { detectModFoods = v; saveIfNeeded(); }

    public static boolean isPreferBestFood() { return preferBestFood; }
    public static void setPreferBestFood(boolean v) { preferBestFood = v; saveIfNeeded(); }

    public static boolean isEatUntilFull() { return eatUntilFull; }
    public static void setEatUntilFull(boolean v) { eatUntilFull = v; saveIfNeeded(); }

    public static boolean isOffhandFirst() { return offhandFirst; }
    public static void setOffhandFirst(boolean v) { offhandFirst = v; saveIfNeeded(); }

    public static boolean isShowToggleToast() { return showToggleToast; }
    public static void setShowToggleToast(boolean v) { showToggleToast = v; saveIfNeeded(); }

    public static boolean isSmartModeEnabled() { return smartModeEnabled; }
    public static void setSmartModeEnabled(boolean v) { smartModeEnabled = v; saveIfNeeded(); }

    /**
     * Numeric getters clamp again when read, so the returned value is in range even if a field was
     * ever assigned without a clamp.
     */
    public static int getEmergencyHearts() { return clampHearts(emergencyHearts); }
    public static void setEmergencyHearts(int v) { emergencyHearts = clampHearts(v); saveIfNeeded(); }

    public static int getEatThresholdShanks() { return clampBars(eatThresholdShanks); }
    public static void setEatThresholdShanks(int v) { eatThresholdShanks = clampBars(v); saveIfNeeded(); }

    /**
     * Returns the same value as getEatThresholdShanks under a second name. There is no separate
     * field or setter behind it.
     */
    public static int getEatThresholdBars() { return getEatThresholdShanks(); }

    public static boolean isAllowForcePlaceWhileEating() { return allowForcePlaceWhileEating; }
    public static void setAllowForcePlaceWhileEating(boolean v) { allowForcePlaceWhileEating = v; saveIfNeeded(); }

    public static int getForcePlaceCooldownSec() { return clampForcePlaceCooldown(forcePlaceCooldownSec); }
    public static void setForcePlaceCooldownSec(int v) { forcePlaceCooldownSec = clampForcePlaceCooldown(v); saveIfNeeded(); }

    public static boolean isPauseOnHit() { return pauseOnHit; }
    public static void setPauseOnHit(boolean v) { pauseOnHit = v; saveIfNeeded(); }

    public static int getOnHitCooldownSec() { return clampOnHitCooldown(onHitCooldownSec); }
    public static void setOnHitCooldownSec(int v) { onHitCooldownSec = clampOnHitCooldown(v); saveIfNeeded(); }

    public static boolean isPauseOnClick() { return pauseOnClick; }
    public static void setPauseOnClick(boolean v) { pauseOnClick = v; saveIfNeeded(); }

    public static int getClickPauseSec() { return clampClickPause(clickPauseSec); }
    public static void setClickPauseSec(int v) { clickPauseSec = clampClickPause(v); saveIfNeeded(); }

    public static boolean isPauseWhileSprinting() { return pauseWhileSprinting; }
    public static void setPauseWhileSprinting(boolean v) { pauseWhileSprinting = v; saveIfNeeded(); }

    public static boolean isPauseWhileAirborne() { return pauseWhileAirborne; }
    public static void setPauseWhileAirborne(boolean v) { pauseWhileAirborne = v; saveIfNeeded(); }

    public static boolean isPauseWhileSwimming() { return pauseWhileSwimming; }
    public static void setPauseWhileSwimming(boolean v) { pauseWhileSwimming = v; saveIfNeeded(); }

    public static boolean isPauseWhileMining() { return pauseWhileMining; }
    public static void setPauseWhileMining(boolean v) { pauseWhileMining = v; saveIfNeeded(); }

    public static boolean isPauseWhileUnderwater() { return pauseWhileUnderwater; }
    public static void setPauseWhileUnderwater(boolean v) { pauseWhileUnderwater = v; saveIfNeeded(); }

    public static boolean isPauseWhileRiding() { return pauseWhileRiding; }
    public static void setPauseWhileRiding(boolean v) { pauseWhileRiding = v; saveIfNeeded(); }

    public static boolean isPauseInGui() { return pauseInGui; }
    public static void setPauseInGui(boolean v) { pauseInGui = v; saveIfNeeded(); }

    public static boolean isOnlyEatWhenSafe() { return onlyEatWhenSafe; }
    public static void setOnlyEatWhenSafe(boolean v) { onlyEatWhenSafe = v; saveIfNeeded(); }

    public static int getSafeRadius() { return clampSafeRadius(safeRadius); }
    public static void setSafeRadius(int v) { safeRadius = clampSafeRadius(v); saveIfNeeded(); }

    public static boolean isShowPauseStatus() { return showPauseStatus; }
    public static void setShowPauseStatus(boolean v) { showPauseStatus = v; saveIfNeeded(); }

    public static boolean isPauseWhenCritical() { return pauseWhenCritical; }
    public static void setPauseWhenCritical(boolean v) { pauseWhenCritical = v; saveIfNeeded(); }

    public static int getCriticalHearts() { return clampCriticalHearts(criticalHearts); }
    public static void setCriticalHearts(int v) { criticalHearts = clampCriticalHearts(v); saveIfNeeded(); }

    public static boolean isUseHungerLimit() { return useHungerLimit; }
    public static void setUseHungerLimit(boolean v) { useHungerLimit = v; saveIfNeeded(); }

    public static boolean isPauseWhileHoldingWeapon() { return pauseWhileHoldingWeapon; }
    public static void setPauseWhileHoldingWeapon(boolean v) { pauseWhileHoldingWeapon = v; saveIfNeeded(); }

    public static int getSwitchCooldownSec() { return clampSwitchCooldown(switchCooldownSec); }
    public static void setSwitchCooldownSec(int v) { switchCooldownSec = clampSwitchCooldown(v); saveIfNeeded(); }

    public static boolean isQuietMode() { return quietMode; }
    public static void setQuietMode(boolean v) { quietMode = v; saveIfNeeded(); }

    public static boolean isAvoidBadFoodLowHp() { return avoidBadFoodLowHp; }
    public static void setAvoidBadFoodLowHp(boolean v) { avoidBadFoodLowHp = v; saveIfNeeded(); }

    public static boolean isOnlyEatWhenStationary() { return onlyEatWhenStationary; }
    public static void setOnlyEatWhenStationary(boolean v) { onlyEatWhenStationary = v; saveIfNeeded(); }

    public static int getEatCooldownSec() { return clampEatCooldown(eatCooldownSec); }
    public static void setEatCooldownSec(int v) { eatCooldownSec = clampEatCooldown(v); saveIfNeeded(); }

    public static boolean isOnlyIfRegenOff() { return onlyIfRegenOff; }
    public static void setOnlyIfRegenOff(boolean v) { onlyIfRegenOff = v; saveIfNeeded(); }

    public static boolean isIgnoreLowSaturation() { return ignoreLowSaturation; }
    public static void setIgnoreLowSaturation(boolean v) { ignoreLowSaturation = v; saveIfNeeded(); }

    public static boolean isReturnToPreviousSlot() { return returnToPreviousSlot; }
    public static void setReturnToPreviousSlot(boolean v) { returnToPreviousSlot = v; saveIfNeeded(); }

    public static boolean isIgnoreGoldenUnlessLowHp() { return ignoreGoldenUnlessLowHp; }
    public static void setIgnoreGoldenUnlessLowHp(boolean v) { ignoreGoldenUnlessLowHp = v; saveIfNeeded(); }

    /**
     * Null reads as "Default". The setter also turns null or blank input into "Default", so a
     * stored value is never blank unless it came from the file.
     */
    public static String getPresetProfile() { return presetProfile != null ? presetProfile : "Default"; }
    public static void setPresetProfile(String v) { presetProfile = v == null || v.isBlank() ? "Default" : v; saveIfNeeded(); }

    public static boolean isAllowWhileRidingLivingEntities() { return allowWhileRidingLivingEntities; }
    public static void setAllowWhileRidingLivingEntities(boolean v) { allowWhileRidingLivingEntities = v; saveIfNeeded(); }

    public static boolean isAllowWhileRidingVehicles() { return allowWhileRidingVehicles; }
    public static void setAllowWhileRidingVehicles(boolean v) { allowWhileRidingVehicles = v; saveIfNeeded(); }

    public static boolean isUseFoodsFromBackpacks() { return useFoodsFromBackpacks; }
    public static void setUseFoodsFromBackpacks(boolean v) { useFoodsFromBackpacks = v; saveIfNeeded(); }

    public static boolean isPreferBackpackFood() { return preferBackpackFood; }
    public static void setPreferBackpackFood(boolean v) { preferBackpackFood = v; saveIfNeeded(); }

    /**
     * A null field reads as HOTBAR_FIRST, and the setter turns null into HOTBAR_FIRST. This keeps
     * the name() call in save from meeting null.
     */
    public static BackpackFoodPriority getBackpackFoodPriority() {
        return backpackFoodPriority != null ? backpackFoodPriority : BackpackFoodPriority.HOTBAR_FIRST;
    }
    public static void setBackpackFoodPriority(BackpackFoodPriority v) {
        backpackFoodPriority = v != null ? v : BackpackFoodPriority.HOTBAR_FIRST;
        saveIfNeeded();
    }

    public static boolean isAllowBackpackAutoExtract() { return allowBackpackAutoExtract; }
    public static void setAllowBackpackAutoExtract(boolean v) { allowBackpackAutoExtract = v; saveIfNeeded(); }

    public static boolean isAllowUnderwaterWithWaterBreathing() { return allowUnderwaterWithWaterBreathing; }
    public static void setAllowUnderwaterWithWaterBreathing(boolean v) { allowUnderwaterWithWaterBreathing = v; saveIfNeeded(); }

    public static int getMinimumWaterBreathingSeconds() { return clampWaterBreathingSeconds(minimumWaterBreathingSeconds); }
    public static void setMinimumWaterBreathingSeconds(int v) { minimumWaterBreathingSeconds = clampWaterBreathingSeconds(v); saveIfNeeded(); }

    public static int getMeleeHostileRadius() { return clampMeleeHostileRadius(meleeHostileRadius); }
    public static void setMeleeHostileRadius(int v) { meleeHostileRadius = clampMeleeHostileRadius(v); saveIfNeeded(); }

    public static int getRangedHostileRadius() { return clampRangedHostileRadius(rangedHostileRadius); }
    public static void setRangedHostileRadius(int v) { rangedHostileRadius = clampRangedHostileRadius(v); saveIfNeeded(); }

    public static int getHostileVerticalRange() { return clampHostileVerticalRange(hostileVerticalRange); }
    public static void setHostileVerticalRange(int v) { hostileVerticalRange = clampHostileVerticalRange(v); saveIfNeeded(); }

    public static boolean isUseLineOfSightForHostiles() { return useLineOfSightForHostiles; }
    public static void setUseLineOfSightForHostiles(boolean v) { useLineOfSightForHostiles = v; saveIfNeeded(); }

    public static boolean isDetectModdedRangedMobs() { return detectModdedRangedMobs; }
    public static void setDetectModdedRangedMobs(boolean v) { detectModdedRangedMobs = v; saveIfNeeded(); }

    public static int getHostileScanIntervalTicks() { return clampHostileScanInterval(hostileScanIntervalTicks); }
    public static void setHostileScanIntervalTicks(int v) { hostileScanIntervalTicks = clampHostileScanInterval(v); saveIfNeeded(); }

    /**
     * Both getters return the live sets, not copies. Callers can change them, but the change is
     * not filtered and reaches the file only on the next save. The ':' rule is applied again on
     * the next load.
     */
    public static Set<String> getRangedMobEntityIds() { return rangedMobEntityIds; }
    public static Set<String> getIgnoredHostileEntityIds() { return ignoredHostileEntityIds; }

    public static boolean isMinimizeHungerWaste() { return minimizeHungerWaste; }
    public static void setMinimizeHungerWaste(boolean v) { minimizeHungerWaste = v; saveIfNeeded(); }

    public static int getMaxAllowedHungerWaste() { return clampHungerWaste(maxAllowedHungerWaste); }
    public static void setMaxAllowedHungerWaste(int v) { maxAllowedHungerWaste = clampHungerWaste(v); saveIfNeeded(); }

    public static int getHungerWasteWeight() { return clampWeight(hungerWasteWeight); }
    public static void setHungerWasteWeight(int v) { hungerWasteWeight = clampWeight(v); saveIfNeeded(); }

    public static int getSaturationWeight() { return clampWeight(saturationWeight); }
    public static void setSaturationWeight(int v) { saturationWeight = clampWeight(v); saveIfNeeded(); }

    public static boolean isPreferExactHungerMatch() { return preferExactHungerMatch; }
    public static void setPreferExactHungerMatch(boolean v) { preferExactHungerMatch = v; saveIfNeeded(); }

    public static boolean isAllowOverfillInEmergency() { return allowOverfillInEmergency; }
    public static void setAllowOverfillInEmergency(boolean v) { allowOverfillInEmergency = v; saveIfNeeded(); }

    // === Validation helpers ===
    private static int clampBars(int v) { return Math.max(0, Math.min(MAX_BARS, v)); }
    /**
     * Each clamp helper pins v to the range [low, MAX]. Example: clampHearts(12) is 10 and
     * clampHearts(-1) is 0.
     */
    private static int clampHearts(int v) { return Math.max(0, Math.min(MAX_HEARTS, v)); }
    private static int clampForcePlaceCooldown(int v) { return Math.max(0, Math.min(MAX_FORCE_PLACE_COOLDOWN, v)); }
    private static int clampOnHitCooldown(int v) { return Math.max(0, Math.min(MAX_ON_HIT_COOLDOWN, v)); }
    private static int clampClickPause(int v) { return Math.max(0, Math.min(MAX_CLICK_PAUSE, v)); }
    /**
     * The lower bound is 2: clampSafeRadius(0) is 2 and clampSafeRadius(20) is 16.
     */
    private static int clampSafeRadius(int v) { return Math.max(2, Math.min(MAX_SAFE_RADIUS, v)); }
    /**
     * The lower bound is 1, so critical hearts never reads as 0, unlike emergency hearts.
     */
    private static int clampCriticalHearts(int v) { return Math.max(1, Math.min(MAX_CRITICAL_HEARTS, v)); }
    private static int clampSwitchCooldown(int v) { return Math.max(0, Math.min(MAX_SWITCH_COOLDOWN, v)); }
    private static int clampEatCooldown(int v) { return Math.max(0, Math.min(MAX_EAT_COOLDOWN, v)); }
    private static int clampWaterBreathingSeconds(int v) { return Math.max(0, Math.min(MAX_WATER_BREATHING_SECONDS, v)); }
    /**
     * The melee radius range is 2..16. The ranged radius on the next line uses 4..32, so 2 becomes
     * 4 and 40 becomes 32.
     */
    private static int clampMeleeHostileRadius(int v) { return Math.max(2, Math.min(MAX_MELEE_HOSTILE_RADIUS, v)); }
    private static int clampRangedHostileRadius(int v) { return Math.max(4, Math.min(MAX_RANGED_HOSTILE_RADIUS, v)); }
    private static int clampHostileVerticalRange(int v) { return Math.max(0, Math.min(MAX_HOSTILE_VERTICAL_RANGE, v)); }
    /**
     * The lower bound is 1 tick, so a 0 read from the file becomes 1.
     */
    private static int clampHostileScanInterval(int v) { return Math.max(1, Math.min(MAX_HOSTILE_SCAN_INTERVAL, v)); }
    private static int clampHungerWaste(int v) { return Math.max(0, Math.min(MAX_HUNGER_WASTE, v)); }
    private static int clampWeight(int v) { return Math.max(0, Math.min(MAX_WEIGHT, v)); }
    /**
     * Builds a new set that keeps only non-null, non-blank values containing ':'. Null input gives
     * an empty set. Example: {"example:mob", "mob", " "} becomes {"example:mob"}.
     */
    private static Set<String> safeSet(Set<String> in) {
        Set<String> out = new HashSet<>();
        if (in == null) return out;
        for (String value : in) {
            if (value != null && !value.isBlank() && value.contains(":")) {
                out.add(value);
            }
        }
        return out;
    }

    // === JSON Load/Save with custom adapter ===

    private static class ConfigData {
        /**
         * A holder with one field per setting and the same defaults as the statics. deserialize
         * starts from a fresh instance, so every key missing from the file keeps these
         * initializers.
         */
        @SerializedName("blacklist") Map<String, Boolean> blacklist = new HashMap<>();
        @SerializedName("detectModFoods") boolean detectModFoods = true;
        @SerializedName("preferBestFood") boolean preferBestFood = true;
        @SerializedName("eatUntilFull") boolean eatUntilFull = true;
        @SerializedName("eatThresholdShanks") int eatThresholdShanks = 4;
        @SerializedName("offhandFirst") boolean offhandFirst = false;
        @SerializedName("showToggleToast") boolean showToggleToast = true;
        @SerializedName("smartModeEnabled") boolean smartModeEnabled = true;
        @SerializedName("emergencyHearts") int emergencyHearts = 4;
        @SerializedName("allowForcePlaceWhileEating") boolean allowForcePlaceWhileEating = false;
        @SerializedName("forcePlaceCooldownSec") int forcePlaceCooldownSec = 2;
        @SerializedName("pauseOnHit") boolean pauseOnHit = true;
        @SerializedName("onHitCooldownSec") int onHitCooldownSec = 3;
        @SerializedName("pauseOnClick") boolean pauseOnClick = true;
        @SerializedName("clickPauseSec") int clickPauseSec = 2;
        @SerializedName("pauseWhileSprinting") boolean pauseWhileSprinting = true;
        @SerializedName("pauseWhileAirborne") boolean pauseWhileAirborne = true;
        @SerializedName("pauseWhileSwimming") boolean pauseWhileSwimming = true;
        @SerializedName("pauseWhileMining") boolean pauseWhileMining = true;
        @SerializedName("pauseWhileUnderwater") boolean pauseWhileUnderwater = true;
        @SerializedName("pauseWhileRiding") boolean pauseWhileRiding = true;
        @SerializedName("pauseInGui") boolean pauseInGui = true;
        @SerializedName("onlyEatWhenSafe") boolean onlyEatWhenSafe = false;
        @SerializedName("safeRadius") int safeRadius = 8;
        @SerializedName("showPauseStatus") boolean showPauseStatus = false;
        @SerializedName("pauseWhenCritical") boolean pauseWhenCritical = false;
        @SerializedName("criticalHearts") int criticalHearts = 3;
        @SerializedName("useHungerLimit") boolean useHungerLimit = true;
        @SerializedName("pauseWhileHoldingWeapon") boolean pauseWhileHoldingWeapon = false;
        @SerializedName("switchCooldownSec") int switchCooldownSec = 1;
        @SerializedName("quietMode") boolean quietMode = false;
        @SerializedName("avoidBadFoodLowHp") boolean avoidBadFoodLowHp = true;
        @SerializedName("onlyEatWhenStationary") boolean onlyEatWhenStationary = false;
        @SerializedName("eatCooldownSec") int eatCooldownSec = 1;
        @SerializedName("onlyIfRegenOff") boolean onlyIfRegenOff = false;
        @SerializedName("ignoreLowSaturation") boolean ignoreLowSaturation = false;
        @SerializedName("returnToPreviousSlot") boolean returnToPreviousSlot = true;
        @SerializedName("ignoreGoldenUnlessLowHp") boolean ignoreGoldenUnlessLowHp = false;
        /**
         * Both string fields start non-null. getStr only replaces them with string values, so
         * load's null fallback for presetProfile has nothing to replace.
         */
        @SerializedName("presetProfile") String presetProfile = "Default";
        @SerializedName("allowWhileRidingLivingEntities") boolean allowWhileRidingLivingEntities = true;
        @SerializedName("allowWhileRidingVehicles") boolean allowWhileRidingVehicles = false;
        @SerializedName("useFoodsFromBackpacks") boolean useFoodsFromBackpacks = false;
        @SerializedName("preferBackpackFood") boolean preferBackpackFood = false;
        @SerializedName("backpackFoodPriority") String backpackFoodPriority = "HOTBAR_FIRST";
        @SerializedName("allowBackpackAutoExtract") boolean allowBackpackAutoExtract = false;
        @SerializedName("allowUnderwaterWithWaterBreathing") boolean allowUnderwaterWithWaterBreathing = true;
        @SerializedName("minimumWaterBreathingSeconds") int minimumWaterBreathingSeconds = 5;
        @SerializedName("meleeHostileRadius") int meleeHostileRadius = 5;
        @SerializedName("rangedHostileRadius") int rangedHostileRadius = 16;
        @SerializedName("hostileVerticalRange") int hostileVerticalRange = 1;
        @SerializedName("useLineOfSightForHostiles") boolean useLineOfSightForHostiles = false;
        @SerializedName("detectModdedRangedMobs") boolean detectModdedRangedMobs = true;
        @SerializedName("hostileScanIntervalTicks") int hostileScanIntervalTicks = 5;
        @SerializedName("rangedMobEntityIds") Set<String> rangedMobEntityIds = new HashSet<>();
        @SerializedName("ignoredHostileEntityIds") Set<String> ignoredHostileEntityIds = new HashSet<>();
        @SerializedName("minimizeHungerWaste") boolean minimizeHungerWaste = true;
        @SerializedName("maxAllowedHungerWaste") int maxAllowedHungerWaste = 4;
        @SerializedName("hungerWasteWeight") int hungerWasteWeight = 60;
        @SerializedName("saturationWeight") int saturationWeight = 40;
        @SerializedName("preferExactHungerMatch") boolean preferExactHungerMatch = true;
        @SerializedName("allowOverfillInEmergency") boolean allowOverfillInEmergency = true;
        // Migration legacy keys
        boolean migrationPauseOnHitDefined = false;
        boolean cancelOnMobHit = true;
        boolean cancelOnPlayerHit = true;
    }

    /**
     * A hand-written reader and writer for ConfigData. Each key is read with a type check and a
     * fallback, so a wrongly typed value falls back to the field default instead of failing the
     * whole load.
     */
    private static class ConfigDataAdapter
        implements JsonDeserializer<ConfigData>, JsonSerializer<ConfigData> {

        /**
         * Reads the object key by key into a fresh ConfigData. A null, JSON null or non-object
         * root gives all defaults. Keys are named by explicit strings, so a key renamed here but
         * not in serialize no longer round-trips.
         */
        @Override
        public ConfigData deserialize(JsonElement json, Type t, JsonDeserializationContext c)
            throws JsonParseException {
            ConfigData out = new ConfigData();
            // Returning the fresh holder keeps load's data non-null for this input, so load then
            // applies every default.
            if (json == null || json.isJsonNull()) return out;
            if (!json.isJsonObject()) return out;

            JsonObject obj = json.getAsJsonObject();

            // Nowy format: { "blacklist": { "minecraft:item": bool } }
            if (obj.has("blacklist") && obj.get("blacklist").isJsonObject()) {
                // Current layout: the blacklist is a nested object. A non-boolean entry value is
                // stored as false through asBool.
                for (var e : obj.getAsJsonObject("blacklist").entrySet()) {
                    out.blacklist.put(e.getKey(), asBool(e.getValue()));
                }
            } else {
                // Legacy flat map
                for (var e : obj.entrySet()) {
                    // Older layout without a nested blacklist object: every top-level key whose
                    // value is a JSON boolean is copied in, whatever its name.
                    if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()) {
                        out.blacklist.put(e.getKey(), e.getValue().getAsBoolean());
                    }
                }
            }

            // Pola z fallbackami
            out.detectModFoods = getBool(obj, "detectModFoods", out.detectModFoods);
            // Each helper returns the file value only when the key exists with the expected JSON
            // type; otherwise it returns the passed default, the current ConfigData field.
            // Example: "emergencyHearts": "6" is a string, so getInt keeps 4.
            out.preferBestFood = getBool(obj, "preferBestFood", out.preferBestFood);
            out.eatUntilFull = getBool(obj, "eatUntilFull", out.eatUntilFull);
            out.eatThresholdShanks = getInt(obj, "eatThresholdShanks", out.eatThresholdShanks);
            out.offhandFirst = getBool(obj, "offhandFirst", out.offhandFirst);
            out.showToggleToast = getBool(obj, "showToggleToast", out.showToggleToast);
            out.smartModeEnabled = getBool(obj, "smartModeEnabled", out.smartModeEnabled);
            out.emergencyHearts = getInt(obj, "emergencyHearts", out.emergencyHearts);
            out.allowForcePlaceWhileEating = getBool(obj, "allowForcePlaceWhileEating", out.allowForcePlaceWhileEating);
            out.forcePlaceCooldownSec = getInt(obj, "forcePlaceCooldownSec", out.forcePlaceCooldownSec);

            // Migration z legacy cancelOnMobHit/cancelOnPlayerHit
            if (obj.has("pauseOnHit")) {
                // Only a present pauseOnHit key sets the flag that tells load to use it. If the
                // key holds a non-boolean, its value stays at the default true.
                out.pauseOnHit = getBool(obj, "pauseOnHit", out.pauseOnHit);
                out.migrationPauseOnHitDefined = true;
            }
            // The legacy flags are read even when pauseOnHit exists; load ignores them in that
            // case.
            out.cancelOnMobHit = getBool(obj, "cancelOnMobHit", out.cancelOnMobHit);
            out.cancelOnPlayerHit = getBool(obj, "cancelOnPlayerHit", out.cancelOnPlayerHit);

            out.onHitCooldownSec = getInt(obj, "onHitCooldownSec", out.onHitCooldownSec);
            out.pauseOnClick = getBool(obj, "pauseOnClick", out.pauseOnClick);
            out.clickPauseSec = getInt(obj, "clickPauseSec", out.clickPauseSec);
            out.pauseWhileSprinting = getBool(obj, "pauseWhileSprinting", out.pauseWhileSprinting);
            out.pauseWhileAirborne = getBool(obj, "pauseWhileAirborne", out.pauseWhileAirborne);
            out.pauseWhileSwimming = getBool(obj, "pauseWhileSwimming", out.pauseWhileSwimming);
            out.pauseWhileMining = getBool(obj, "pauseWhileMining", out.pauseWhileMining);
            out.pauseWhileUnderwater = getBool(obj, "pauseWhileUnderwater", out.pauseWhileUnderwater);
            out.pauseWhileRiding = getBool(obj, "pauseWhileRiding", out.pauseWhileRiding);
            out.pauseInGui = getBool(obj, "pauseInGui", out.pauseInGui);
            out.onlyEatWhenSafe = getBool(obj, "onlyEatWhenSafe", out.onlyEatWhenSafe);
            out.safeRadius = getInt(obj, "safeRadius", out.safeRadius);
            out.showPauseStatus = getBool(obj, "showPauseStatus", out.showPauseStatus);
            out.pauseWhenCritical = getBool(obj, "pauseWhenCritical", out.pauseWhenCritical);
            out.criticalHearts = getInt(obj, "criticalHearts", out.criticalHearts);
            out.useHungerLimit = getBool(obj, "useHungerLimit", out.useHungerLimit);
            out.pauseWhileHoldingWeapon = getBool(obj, "pauseWhileHoldingWeapon", out.pauseWhileHoldingWeapon);
            out.switchCooldownSec = getInt(obj, "switchCooldownSec", out.switchCooldownSec);
            out.quietMode = getBool(obj, "quietMode", out.quietMode);
            out.avoidBadFoodLowHp = getBool(obj, "avoidBadFoodLowHp", out.avoidBadFoodLowHp);
            out.onlyEatWhenStationary = getBool(obj, "onlyEatWhenStationary", out.onlyEatWhenStationary);
            out.eatCooldownSec = getInt(obj, "eatCooldownSec", out.eatCooldownSec);
            out.onlyIfRegenOff = getBool(obj, "onlyIfRegenOff", out.onlyIfRegenOff);
            out.ignoreLowSaturation = getBool(obj, "ignoreLowSaturation", out.ignoreLowSaturation);
            out.returnToPreviousSlot = getBool(obj, "returnToPreviousSlot", out.returnToPreviousSlot);
            out.ignoreGoldenUnlessLowHp = getBool(obj, "ignoreGoldenUnlessLowHp", out.ignoreGoldenUnlessLowHp);
            // Numbers are not clamped in this method. load clamps them when it copies them into
            // the statics.
            out.presetProfile = getStr(obj, "presetProfile", out.presetProfile);
            out.allowWhileRidingLivingEntities = getBool(obj, "allowWhileRidingLivingEntities", out.allowWhileRidingLivingEntities);
            out.allowWhileRidingVehicles = getBool(obj, "allowWhileRidingVehicles", out.allowWhileRidingVehicles);
            out.useFoodsFromBackpacks = getBool(obj, "useFoodsFromBackpacks", out.useFoodsFromBackpacks);
            out.preferBackpackFood = getBool(obj, "preferBackpackFood", out.preferBackpackFood);
            out.backpackFoodPriority = getStr(obj, "backpackFoodPriority", out.backpackFoodPriority);
            out.allowBackpackAutoExtract = getBool(obj, "allowBackpackAutoExtract", out.allowBackpackAutoExtract);
            out.allowUnderwaterWithWaterBreathing = getBool(obj, "allowUnderwaterWithWaterBreathing", out.allowUnderwaterWithWaterBreathing);
            out.minimumWaterBreathingSeconds = getInt(obj, "minimumWaterBreathingSeconds", out.minimumWaterBreathingSeconds);
            out.meleeHostileRadius = getInt(obj, "meleeHostileRadius", out.meleeHostileRadius);
            out.rangedHostileRadius = getInt(obj, "rangedHostileRadius", out.rangedHostileRadius);
            out.hostileVerticalRange = getInt(obj, "hostileVerticalRange", out.hostileVerticalRange);
            out.useLineOfSightForHostiles = getBool(obj, "useLineOfSightForHostiles", out.useLineOfSightForHostiles);
            out.detectModdedRangedMobs = getBool(obj, "detectModdedRangedMobs", out.detectModdedRangedMobs);
            out.hostileScanIntervalTicks = getInt(obj, "hostileScanIntervalTicks", out.hostileScanIntervalTicks);
            // Id lists go through getStringSet. A missing or non-array key keeps the empty default
            // set.
            out.rangedMobEntityIds = getStringSet(obj, "rangedMobEntityIds", out.rangedMobEntityIds);
            out.ignoredHostileEntityIds = getStringSet(obj, "ignoredHostileEntityIds", out.ignoredHostileEntityIds);
            out.minimizeHungerWaste = getBool(obj, "minimizeHungerWaste", out.minimizeHungerWaste);
            out.maxAllowedHungerWaste = getInt(obj, "maxAllowedHungerWaste", out.maxAllowedHungerWaste);
            out.hungerWasteWeight = getInt(obj, "hungerWasteWeight", out.hungerWasteWeight);
            out.saturationWeight = getInt(obj, "saturationWeight", out.saturationWeight);
            out.preferExactHungerMatch = getBool(obj, "preferExactHungerMatch", out.preferExactHungerMatch);
            out.allowOverfillInEmergency = getBool(obj, "allowOverfillInEmergency", out.allowOverfillInEmergency);

            return out;
        }

        /**
         * Writes the blacklist as a nested object, every setting as a top-level property, and each
         * id set as a JSON array. The migration fields are left out, so every file this writes
         * takes the pauseOnHit path on its next load.
         */
        @Override
        public JsonElement serialize(ConfigData src, Type t, JsonSerializationContext c) {
            JsonObject o = new JsonObject();

            // Nowy format
            JsonObject bl = new JsonObject();
            // save always fills src.blacklist with a copy of the live map, whose values are never
            // null.
            for (var e : src.blacklist.entrySet()) {
                bl.addProperty(e.getKey(), e.getValue());
            }
            o.add("blacklist", bl);

            // Flagi ogólne
            o.addProperty("detectModFoods", src.detectModFoods);
            o.addProperty("preferBestFood", src.preferBestFood);
            o.addProperty("eatUntilFull", src.eatUntilFull);

            // Progi jedzenia
            o.addProperty("eatThresholdShanks", src.eatThresholdShanks);

            // Preferencje ekwipunku/UX
            o.addProperty("offhandFirst", src.offhandFirst);
            o.addProperty("showToggleToast", src.showToggleToast);

            // === Smart AutoEat ===
            o.addProperty("smartModeEnabled", src.smartModeEnabled);
            o.addProperty("emergencyHearts", src.emergencyHearts);

            // Force place
            o.addProperty("allowForcePlaceWhileEating", src.allowForcePlaceWhileEating);
            o.addProperty("forcePlaceCooldownSec", src.forcePlaceCooldownSec);

            // Konteksty
            o.addProperty("pauseOnHit", src.pauseOnHit);
            o.addProperty("onHitCooldownSec", src.onHitCooldownSec);
            o.addProperty("pauseOnClick", src.pauseOnClick);
            o.addProperty("clickPauseSec", src.clickPauseSec);
            o.addProperty("pauseWhileSprinting", src.pauseWhileSprinting);
            o.addProperty("pauseWhileAirborne", src.pauseWhileAirborne);
            o.addProperty("pauseWhileSwimming", src.pauseWhileSwimming);
            o.addProperty("pauseWhileMining", src.pauseWhileMining);
            o.addProperty("pauseWhileUnderwater", src.pauseWhileUnderwater);
            o.addProperty("pauseWhileRiding", src.pauseWhileRiding);
            o.addProperty("pauseInGui", src.pauseInGui);

            o.addProperty("onlyEatWhenSafe", src.onlyEatWhenSafe);
            o.addProperty("safeRadius", src.safeRadius);

            o.addProperty("showPauseStatus", src.showPauseStatus);
            o.addProperty("pauseWhenCritical", src.pauseWhenCritical);
            o.addProperty("criticalHearts", src.criticalHearts);

            o.addProperty("useHungerLimit", src.useHungerLimit);
            o.addProperty("pauseWhileHoldingWeapon", src.pauseWhileHoldingWeapon);
            o.addProperty("switchCooldownSec", src.switchCooldownSec);
            o.addProperty("quietMode", src.quietMode);

            // === Extras ===
            o.addProperty("avoidBadFoodLowHp", src.avoidBadFoodLowHp);
            o.addProperty("onlyEatWhenStationary", src.onlyEatWhenStationary);
            o.addProperty("eatCooldownSec", src.eatCooldownSec);
            o.addProperty("onlyIfRegenOff", src.onlyIfRegenOff);
            o.addProperty("ignoreLowSaturation", src.ignoreLowSaturation);

            o.addProperty("returnToPreviousSlot", src.returnToPreviousSlot);
            o.addProperty("ignoreGoldenUnlessLowHp", src.ignoreGoldenUnlessLowHp);
            // If presetProfile is null, addProperty writes JSON null, which getStr turns back into
            // "Default" on the next load.
            o.addProperty("presetProfile", src.presetProfile);
            o.addProperty("allowWhileRidingLivingEntities", src.allowWhileRidingLivingEntities);
            o.addProperty("allowWhileRidingVehicles", src.allowWhileRidingVehicles);
            o.addProperty("useFoodsFromBackpacks", src.useFoodsFromBackpacks);
            o.addProperty("preferBackpackFood", src.preferBackpackFood);
            o.addProperty("backpackFoodPriority", src.backpackFoodPriority);
            o.addProperty("allowBackpackAutoExtract", src.allowBackpackAutoExtract);
            o.addProperty("allowUnderwaterWithWaterBreathing", src.allowUnderwaterWithWaterBreathing);
            o.addProperty("minimumWaterBreathingSeconds", src.minimumWaterBreathingSeconds);
            o.addProperty("meleeHostileRadius", src.meleeHostileRadius);
            o.addProperty("rangedHostileRadius", src.rangedHostileRadius);
            o.addProperty("hostileVerticalRange", src.hostileVerticalRange);
            o.addProperty("useLineOfSightForHostiles", src.useLineOfSightForHostiles);
            o.addProperty("detectModdedRangedMobs", src.detectModdedRangedMobs);
            o.addProperty("hostileScanIntervalTicks", src.hostileScanIntervalTicks);
            // stringArray drops null and blank values, but not values without ':'. The next load
            // removes those.
            o.add("rangedMobEntityIds", stringArray(src.rangedMobEntityIds));
            o.add("ignoredHostileEntityIds", stringArray(src.ignoredHostileEntityIds));
            o.addProperty("minimizeHungerWaste", src.minimizeHungerWaste);
            o.addProperty("maxAllowedHungerWaste", src.maxAllowedHungerWaste);
            o.addProperty("hungerWasteWeight", src.hungerWasteWeight);
            o.addProperty("saturationWeight", src.saturationWeight);
            o.addProperty("preferExactHungerMatch", src.preferExactHungerMatch);
            o.addProperty("allowOverfillInEmergency", src.allowOverfillInEmergency);

            return o;
        }

        /**
         * Returns def unless the key exists and holds a JSON boolean. Numbers, and strings such as
         * "true", fall back to def.
         */
        private static boolean getBool(JsonObject o, String k, boolean def) {
            return o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsJsonPrimitive().isBoolean()
                ? o.get(k).getAsBoolean() : def;
        }
        /**
         * Accepts only JSON numbers; a numeric string such as "5" falls back to def. getAsInt
         * converts the stored number to an int.
         */
        private static int getInt(JsonObject o, String k, int def) {
            return o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsJsonPrimitive().isNumber()
                ? o.get(k).getAsInt() : def;
        }
        /**
         * Accepts only JSON strings. JSON null, numbers and booleans give def.
         */
        private static String getStr(JsonObject o, String k, String def) {
            return o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsJsonPrimitive().isString()
                ? o.get(k).getAsString() : def;
        }
        /**
         * A missing key or a non-array value returns def itself, the same set object. An array
         * yields a new set holding only string elements that are non-blank and contain ':'.
         * Example: ["a:b", 3, "c"] gives {"a:b"}. An array with no valid entries gives an empty
         * set, not def.
         */
        private static Set<String> getStringSet(JsonObject o, String k, Set<String> def) {
            if (!(o.has(k) && o.get(k).isJsonArray())) return def;
            Set<String> out = new HashSet<>();
            for (var elem : o.getAsJsonArray(k)) {
                if (elem != null && elem.isJsonPrimitive() && elem.getAsJsonPrimitive().isString()) {
                    String value = elem.getAsString();
                    if (value != null && !value.isBlank() && value.contains(":")) {
                        out.add(value);
                    }
                }
            }
            return out;
        }
        /**
         * Null input gives an empty array. Element order follows the set's iteration order, which
         * HashSet does not define.
         */
        private static JsonArray stringArray(Set<String> values) {
            JsonArray array = new JsonArray();
            if (values == null) return array;
            for (String value : values) {
                if (value != null && !value.isBlank()) array.add(value);
            }
            return array;
        }
        /**
         * True only for a JSON boolean true. Null, JSON null, numbers and strings all give false.
         */
        private static boolean asBool(JsonElement e) {
            return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
        }
    }
}
