// Stand-in of the game's StatusEffects (class_1294), keyed by their ids.
package net.minecraft;

public final class class_1294 {
    public static final class_2960 field_5924 = class_2960.of("minecraft:regeneration");
    public static final class_2960 field_5923 = class_2960.of("minecraft:water_breathing");

    private class_1294() {}
}
