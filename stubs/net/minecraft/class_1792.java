// Stand-in of the game's Item (class_1792): its food component, if any, and its translation key from
// its registry id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    private final class_9323 components;
    private final String keyPrefix;

    public class_1792(class_4174 food) { this(food, "item"); }

    /** Host side: a block item's key starts with "block" instead of "item". */
    public class_1792(class_4174 food, String keyPrefix) {
        Map<class_9331<?>, Object> map = new HashMap<>();
        if (food != null) map.put(class_9334.field_50075, food);
        this.components = new class_9323(map);
        this.keyPrefix = keyPrefix;
    }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? keyPrefix + ".unregistered" : keyPrefix + "." + id.method_12836() + "." + id.method_12832();
    }

    public class_9323 method_57347() { return components; }
}
