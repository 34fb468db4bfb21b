// Stand-in of Fabric API's Event: keeps the registered listeners in order for the host to call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Fabric API's Event has invoker(); this one does not.
 */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    /** Host side: the listeners in registration order. */
    public List<T> listeners() { return listeners; }
}
