// Stand-in of the game's ItemTags (class_3489): the weapon tag, the swords and the axe that class_1802 holds.
package net.minecraft;

import java.util.Set;

public final class class_3489 {
    public static final class_6862<class_1792> field_48305 = new class_6862<>(class_2960.of("minecraft:enchantable/weapon"),
            Set.of(class_1802.field_8371, class_1802.field_8802, class_1802.field_8475));

    private class_3489() {}
}
