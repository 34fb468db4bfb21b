// Stand-in of the game's SoundEvents (class_3417), keyed by their ids.
package net.minecraft;

public final class class_3417 {
    /**
     * An id here; the game holds a registry entry.
     */
    public static final class_2960 field_15015 = class_2960.of("minecraft:ui.button.click");

    private class_3417() {}
}
