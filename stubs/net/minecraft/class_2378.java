// Stand-in of the game's Registry (class_2378): values by id, iterable in registration order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    /** Host side: adds a value under its id and returns it. */
    public <V extends T> V register(class_2960 id, V value) {
        // A repeated id replaces the value here, where the game's registry throws.
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /** Host side: the value under an id, or null. */
    public T get(class_2960 id) { return byId.get(id); }

    /** The id of a registered value, or null for one that was never registered. */
    public class_2960 method_10221(T value) { return ids.get(value); }

    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }
}
