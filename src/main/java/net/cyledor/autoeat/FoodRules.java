/*
 * Classifies item stacks and ranks them as food for automatic eating. The membership checks share
 * one lookup that treats a null or empty stack as absent. Scoring reads the stack's food component
 * and gives fixed scores to three items. The overload that takes a player reads ConfigManager to
 * choose an emergency ranking, a plain nutrition-plus-saturation score, or a score that penalises
 * hunger that would be wasted.
 */
package net.cyledor.autoeat;

import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1819;
import net.minecraft.class_1835;
import net.minecraft.class_3489;
import net.minecraft.class_4174;
import net.minecraft.class_9334;

final class FoodRules {
    private FoodRules() {}

    static final Set<class_1792> DANGER_FOODS = Set.of(class_1802.field_8511, class_1802.field_8680, class_1802.field_8635, class_1802.field_8323, class_1802.field_8766, class_1802.field_8726, class_1802.field_8233);
    /**
     * PREMIUM_FOODS is GOLDEN_FOODS plus one more item, so every golden stack also passes the
     * premium check.
     */
    static final Set<class_1792> PREMIUM_FOODS = Set.of(class_1802.field_8367, class_1802.field_8463, class_1802.field_8071, class_1802.field_8308);
    static final Set<class_1792> GOLDEN_FOODS = Set.of(class_1802.field_8367, class_1802.field_8463, class_1802.field_8071);

    static boolean isBadFood(class_1799 stack) {
        return hasItemIn(stack, DANGER_FOODS);
    }

    static boolean isPremiumFood(class_1799 stack) {
        return hasItemIn(stack, PREMIUM_FOODS);
    }

    static boolean isGoldenFood(class_1799 stack) {
        return hasItemIn(stack, GOLDEN_FOODS);
    }

    static boolean isLowSaturation(class_1799 stack) {
        // Null, empty and non-food stacks all count as low saturation; otherwise the saturation
        // value must be below 0.6.
        if (stack == null || stack.method_7960()) return true;
        class_4174 food = stack.method_57824(class_9334.field_50075);
        return food == null || food.comp_2492() < 0.6F;
    }

    static boolean isWeaponOrShield(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        return stack.method_31573(class_3489.field_48305) || item instanceof class_1819;
    }

    static boolean isProjectileWeapon(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        return item instanceof class_1753 || item instanceof class_1764 || item instanceof class_1835;
    }

    static double foodScore(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0.0D;
        class_1792 item = stack.method_7909();
        if (item == class_1802.field_8367) return 1000.0D;
        if (item == class_1802.field_8463) return 900.0D;
        if (item == class_1802.field_8071) return 850.0D;
        class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food == null) return 0.0D;
        // The three fixed scores win while nutrition * 10 + saturation * 6 stays under 850; for
        // example, nutrition 8 and saturation 12.8 give 80 + 76.8 = 156.8.
        return food.comp_2491() * 10.0D + food.comp_2492() * 6.0D;
    }


    static double emergencyFoodScore(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0.0D;
        class_1792 item = stack.method_7909();
        // Emergency scores are ten times the fixed scores, keeping these items far above the
        // regular scores returned by foodScore.
        if (item == class_1802.field_8367) return 10000.0D;
        if (item == class_1802.field_8463) return 9000.0D;
        if (item == class_1802.field_8071) return 8500.0D;
        return foodScore(stack);
    }

    static double foodScore(class_1799 stack, class_1657 player, boolean emergency) {
        if (stack == null || stack.method_7960()) return 0.0D;
        if (emergency && ConfigManager.isAllowOverfillInEmergency()) {
            return emergencyFoodScore(stack);
        }
        class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food == null) return 0.0D;
        if (!ConfigManager.isMinimizeHungerWaste()) {
            return food.comp_2491() * 10.0D + food.comp_2492() * ConfigManager.getSaturationWeight();
        }
        // Missing hunger is 20 minus the player's food level, and all 20 without a player. For
        // example, level 14 gives missing 6, so nutrition 8 wastes 2; if the allowed waste is
        // below 2, the score is -1002.
        int missing = player != null ? Math.max(0, 20 - player.method_7344().method_7586()) : 20;
        int nutrition = food.comp_2491();
        int waste = Math.max(0, nutrition - missing);
        // This is true whenever nutrition fits within the missing hunger, not only when it equals
        // it.
        boolean exact = waste == 0 && nutrition <= missing;
        if (waste > ConfigManager.getMaxAllowedHungerWaste()) {
            return -1000.0D - waste;
        }
        double score = nutrition * 10.0D;
        score += food.comp_2492() * ConfigManager.getSaturationWeight();
        score -= waste * ConfigManager.getHungerWasteWeight();
        if (ConfigManager.isPreferExactHungerMatch() && exact) score += 500.0D;
        // Premium items get +800 in an emergency only when overfill is off, since the emergency
        // branch returned earlier otherwise.
        if (isPremiumFood(stack)) score += emergency ? 800.0D : 25.0D;
        return score;
    }

    private static boolean hasItemIn(class_1799 stack, Set<class_1792> items) {
        return stack != null && !stack.method_7960() && items.contains(stack.method_7909());
    }
}
