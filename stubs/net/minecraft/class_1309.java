// Stand-in of the game's LivingEntity (class_1309): health, hurt time, status effects, the two hands and
// the item being used over ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    /** Ticks a food takes to eat (1.6 s). */
    public static final int EAT_TICKS = 32;

    public float health = 20.0F;
    public int field_6235;
    public boolean fallFlying;
    public class_1799 mainHand = class_1799.field_8037;
    public class_1799 offHand = class_1799.field_8037;
    public final Map<class_2960, class_1293> effects = new HashMap<>();
    private class_1268 activeHand;
    private class_1799 activeStack;
    private int useTicksLeft;

    public class_1309(class_1299 type) { super(type); }

    public class_1799 method_6047() { return mainHand; }

    public class_1799 method_6079() { return offHand; }

    /** Host side: the stack in a hand. */
    public class_1799 getStackInHand(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }

    public float method_6032() { return health; }

    public boolean method_29504() { return health <= 0.0F; }

    @Override
    public boolean method_5805() { return super.method_5805() && !method_29504(); }

    public boolean method_6128() { return fallFlying; }

    public boolean method_6059(class_2960 effect) { return effects.containsKey(effect); }

    public class_1293 method_6112(class_2960 effect) { return effects.get(effect); }

    /** Within 128 blocks in the same world; the stand-in world has no blocks to hide behind. */
    public boolean method_6057(class_1297 other) {
        return other.world == world && method_5858(other) < 128.0 * 128.0;
    }

    public boolean method_6115() { return activeStack != null; }

    /** Host side: the item in use, or null. */
    public class_1799 getActiveItem() { return activeStack; }

    /** Host side: a hit takes health and sets the hurt time, as the game does. */
    public void damage(float amount) {
        // Armor, effects and the short invulnerability after a hit never lessen this here, and
        // health can go below zero, where the game clamps it at zero.
        health -= amount;
        field_6235 = 10;
    }

    /** Host side: starts using the stack in that hand for the time a food takes. */
    public void startUsing(class_1268 hand) {
        activeHand = hand;
        activeStack = getStackInHand(hand);
        // The game takes the use time from the item; here every item takes 32 ticks.
        useTicksLeft = EAT_TICKS;
    }

    /** Host side: stops using the item with nothing consumed. */
    public void stopUsing() { activeStack = null; }

    /** Called when an item in use has been used up; players eat it. */
    protected void finishUsing(class_1799 stack) { stack.decrement(1); }

    /** Host side: one tick of this entity: item use goes on, hurt time and effects count down. */
    public void tick() {
        if (activeStack != null) {
            // Switching away from the stack in use stops it, as in the game.
            if (getStackInHand(activeHand) != activeStack) {
                stopUsing();
            } else if (--useTicksLeft <= 0) {
                class_1799 stack = activeStack;
                activeStack = null;
                finishUsing(stack);
            }
        }
        if (field_6235 > 0) field_6235--;
        effects.values().removeIf(effect -> !effect.tick());
    }
}
