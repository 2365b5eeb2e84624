/* Stand-in of the Minecraft server (Bukkit API) for building and running the plug-in here; not a server. */
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The handlers registered for one event class; every list is kept so that a listener can leave all. */
public class HandlerList {
    private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();

    private final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    public void register(Listener listener, Method method) {
        handlers.add(new java.util.AbstractMap.SimpleEntry<>(listener, method));
    }

    public List<Map.Entry<Listener, Method>> getRegisteredListeners() {
        // Handlers run in registration order here; Bukkit orders them by priority.
        return new ArrayList<>(handlers);
    }

    public static void unregisterAll(Listener listener) {
        for (HandlerList list : ALL) {
            list.handlers.removeIf(e -> e.getKey() == listener);
        }
    }

    public static void unregisterAll() {
        for (HandlerList list : ALL) {
            list.handlers.clear();
        }
    }
}
