// Stand-in of the game's StatusEffectInstance (class_1293): an effect with the ticks it has left.
package net.minecraft;

public final class class_1293 {
    private int duration;

    public class_1293(int duration) { this.duration = duration; }

    public int method_5584() { return duration; }

    /** Host side: one tick passes; false once the effect has run out. */
    boolean tick() { return --duration > 0; }
}
