// Stand-in of the game's ComponentMap (class_9323): an item's components by type.
package net.minecraft;

import java.util.Map;

public record class_9323(Map<class_9331<?>, Object> components) {
    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<? extends T> type) { return (T) components.get(type); }
}
