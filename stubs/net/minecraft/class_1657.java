// Stand-in of the game's PlayerEntity (class_1657): hunger, inventory, fishing hook and the messages it
// was sent; it eats the food it finishes using.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    private final class_1702 hunger = new class_1702();
    private final class_1661 inventory = new class_1661();
    /** The cast fishing bobber, or null. */
    public class_1297 field_7513;
    /** Host side: every action-bar (overlay) message, oldest first, and the chat messages. */
    public final List<String> actionBar = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();

    public class_1657() { super(class_1299.of("minecraft:player")); }

    public class_1702 method_7344() { return hunger; }

    public class_1661 method_31548() { return inventory; }

    public boolean method_7332(boolean ignoreHunger) { return ignoreHunger || hunger.foodLevel < 20; }

    @Override
    public class_1799 method_6047() {
        return inventory.field_7545 >= 0 && inventory.field_7545 < 9 ? inventory.method_5438(inventory.field_7545) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_6079() { return inventory.method_5438(class_1661.OFF_HAND_SLOT); }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message.getString());
    }

    @Override
    protected void finishUsing(class_1799 stack) {
        // Only hunger changes here; effects a food gives in the game, such as a golden apple's,
        // are not applied.
        class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food != null) hunger.eat(food);
        super.finishUsing(stack);
    }
}
