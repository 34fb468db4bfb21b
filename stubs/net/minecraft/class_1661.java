// Stand-in of the game's PlayerInventory (class_1661): 36 main slots (0..8 the hotbar), the off hand
// as slot 40, and the selected hotbar slot.
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
    public static final int OFF_HAND_SLOT = 40;

    private final class_1799[] slots = new class_1799[41];
    public int field_7545;

    public class_1661() { Arrays.fill(slots, class_1799.field_8037); }

    public class_1799 method_5438(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : class_1799.field_8037; }

    /** Host side: puts a stack into a slot. */
    public void setStack(int slot, class_1799 stack) { slots[slot] = stack; }
}
