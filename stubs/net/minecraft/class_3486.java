// Stand-in of the game's FluidTags (class_3486): the water tag an entity can be submerged in.
package net.minecraft;

import java.util.Set;

public final class class_3486 {
    public static final class_6862<Object> field_15517 = new class_6862<>(class_2960.of("minecraft:water"), Set.of());

    private class_3486() {}
}
