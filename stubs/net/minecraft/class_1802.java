// Stand-in of the game's Items (class_1802): every item the mod names, with its real id and 1.21 food
// values, and the few others the rules need (swords, an axe, a shield, a bow, a crossbow, a block).
package net.minecraft;

public final class class_1802 {
    /**
     * Air is a plain item with the "item" prefix here, so its key is item.minecraft.air, unlike
     * the game, whose air item takes its block's key, block.minecraft.air.
     */
    public static final class_1792 field_8162 = register("air", new class_1792(null));
    public static final class_1792 field_8279 = register("apple", new class_1792(new class_4174(4, 2.4F, false)));
    public static final class_1792 field_8463 = register("golden_apple", new class_1792(new class_4174(4, 9.6F, true)));
    public static final class_1792 field_8367 = register("enchanted_golden_apple", new class_1792(new class_4174(4, 9.6F, true)));
    public static final class_1792 field_8071 = register("golden_carrot", new class_1792(new class_4174(6, 14.4F, false)));
    public static final class_1792 field_8229 = register("bread", new class_1792(new class_4174(5, 6.0F, false)));
    public static final class_1792 field_8176 = register("cooked_beef", new class_1792(new class_4174(8, 12.8F, false)));
    public static final class_1792 field_8261 = register("cooked_porkchop", new class_1792(new class_4174(8, 12.8F, false)));
    public static final class_1792 field_8347 = register("cooked_mutton", new class_1792(new class_4174(6, 9.6F, false)));
    public static final class_1792 field_8544 = register("cooked_chicken", new class_1792(new class_4174(6, 7.2F, false)));
    public static final class_1792 field_8752 = register("cooked_rabbit", new class_1792(new class_4174(5, 6.0F, false)));
    public static final class_1792 field_8373 = register("cooked_cod", new class_1792(new class_4174(5, 6.0F, false)));
    public static final class_1792 field_8509 = register("cooked_salmon", new class_1792(new class_4174(6, 9.6F, false)));
    public static final class_1792 field_8512 = register("baked_potato", new class_1792(new class_4174(5, 6.0F, false)));
    public static final class_1792 field_8741 = register("pumpkin_pie", new class_1792(new class_4174(8, 4.8F, false)));
    public static final class_1792 field_8308 = register("rabbit_stew", new class_1792(new class_4174(10, 12.0F, false)));
    public static final class_1792 field_8208 = register("mushroom_stew", new class_1792(new class_4174(6, 7.2F, false)));
    public static final class_1792 field_8515 = register("beetroot_soup", new class_1792(new class_4174(6, 7.2F, false)));
    public static final class_1792 field_8766 = register("suspicious_stew", new class_1792(new class_4174(6, 7.2F, true)));
    public static final class_1792 field_8046 = register("beef", new class_1792(new class_4174(3, 1.8F, false)));
    public static final class_1792 field_8389 = register("porkchop", new class_1792(new class_4174(3, 1.8F, false)));
    public static final class_1792 field_8748 = register("mutton", new class_1792(new class_4174(2, 1.2F, false)));
    public static final class_1792 field_8726 = register("chicken", new class_1792(new class_4174(2, 1.2F, false)));
    public static final class_1792 field_8504 = register("rabbit", new class_1792(new class_4174(3, 1.8F, false)));
    public static final class_1792 field_8429 = register("cod", new class_1792(new class_4174(2, 0.4F, false)));
    public static final class_1792 field_8209 = register("salmon", new class_1792(new class_4174(2, 0.4F, false)));
    public static final class_1792 field_8846 = register("tropical_fish", new class_1792(new class_4174(1, 0.2F, false)));
    public static final class_1792 field_8323 = register("pufferfish", new class_1792(new class_4174(1, 0.2F, false)));
    public static final class_1792 field_8179 = register("carrot", new class_1792(new class_4174(3, 3.6F, false)));
    public static final class_1792 field_8567 = register("potato", new class_1792(new class_4174(1, 0.6F, false)));
    public static final class_1792 field_8635 = register("poisonous_potato", new class_1792(new class_4174(2, 1.2F, false)));
    public static final class_1792 field_8186 = register("beetroot", new class_1792(new class_4174(1, 1.2F, false)));
    public static final class_1792 field_8497 = register("melon_slice", new class_1792(new class_4174(2, 1.2F, false)));
    public static final class_1792 field_16998 = register("sweet_berries", new class_1792(new class_4174(2, 0.4F, false)));
    public static final class_1792 field_28659 = register("glow_berries", new class_1792(new class_4174(2, 0.4F, false)));
    public static final class_1792 field_8423 = register("cookie", new class_1792(new class_4174(2, 0.4F, false)));
    public static final class_1792 field_8551 = register("dried_kelp", new class_1792(new class_4174(1, 0.6F, false)));
    public static final class_1792 field_8233 = register("chorus_fruit", new class_1792(new class_4174(4, 2.4F, true)));
    public static final class_1792 field_8511 = register("rotten_flesh", new class_1792(new class_4174(4, 0.8F, false)));
    public static final class_1792 field_8680 = register("spider_eye", new class_1792(new class_4174(2, 3.2F, false)));
    public static final class_1792 field_20417 = register("honey_bottle", new class_1792(new class_4174(6, 1.2F, false)));
    public static final class_1792 field_17534 = register("cake", new class_1792(null, "block"));
    public static final class_1792 field_20412 = register("cobblestone", new class_1792(null, "block"));
    public static final class_1792 field_8547 = register("trident", new class_1835());
    /**
     * The swords and the axe are plain items here, unlike the game, where they are sword and axe
     * item subclasses.
     */
    public static final class_1792 field_8371 = register("iron_sword", new class_1792(null));
    public static final class_1792 field_8802 = register("diamond_sword", new class_1792(null));
    public static final class_1792 field_8475 = register("iron_axe", new class_1792(null));
    public static final class_1792 field_8255 = register("shield", new class_1819());
    public static final class_1792 field_8102 = register("bow", new class_1753());
    public static final class_1792 field_8399 = register("crossbow", new class_1764());

    private class_1802() {}

    /** Host side: loads this class, as the game's bootstrap does, so the registry holds every item. */
    public static void bootstrap() {}

    private static class_1792 register(String path, class_1792 item) {
        return class_7923.field_41178.register(class_2960.of(path), item);
    }
}
