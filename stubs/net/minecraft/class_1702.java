// Stand-in of the game's HungerManager (class_1702): food level 0..20 and saturation.
package net.minecraft;

public final class class_1702 {
    public int foodLevel = 20;
    public float saturation = 5.0F;

    public int method_7586() { return foodLevel; }

    /** Host side: eating adds nutrition up to 20, and saturation up to the food level. */
    public void eat(class_4174 food) {
        foodLevel = Math.min(20, foodLevel + food.comp_2491());
        saturation = Math.min(foodLevel, saturation + food.comp_2492());
    }
}
