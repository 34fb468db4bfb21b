// Stand-in of the game's ClientPlayerInteractionManager (class_636): the game mode, and using the item
// in a hand, which starts eating a food the player can eat.
package net.minecraft;

public final class class_636 {
    public class_1934 gameMode = class_1934.field_9215;

    public class_1934 method_2920() { return gameMode; }

    /**
     * Only food gets used here; the game uses any item.
     */
    public void method_2919(class_1657 player, class_1268 hand) {
        class_4174 food = player.getStackInHand(hand).method_57824(class_9334.field_50075);
        if (food != null && !player.method_6115() && player.method_7332(food.comp_2493())) player.startUsing(hand);
    }
}
