/* Stand-in of the Minecraft server (Bukkit API) for building and running the plug-in here; not a server. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/** Registers a listener's @EventHandler methods with their event's HandlerList and calls them. */
public class PluginManager {
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>();
        // Superclass private methods count here; Bukkit takes only public ones from superclasses.
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                methods.add(m);
            }
        }
        for (Method method : methods) {
            if (method.getAnnotation(EventHandler.class) == null || method.getParameterTypes().length != 1) {
                continue;
            }
            method.setAccessible(true);
            handlerList(method.getParameterTypes()[0]).register(listener, method);
        }
    }

    private static HandlerList handlerList(Class<?> eventClass) {
        for (Class<?> c = eventClass; c != null; c = c.getSuperclass()) {
            try {
                Method getter = c.getDeclaredMethod("getHandlerList");
                getter.setAccessible(true);
                return (HandlerList) getter.invoke(null);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        throw new IllegalArgumentException("no getHandlerList() for " + eventClass.getName());
    }

    /** A handler that throws is reported and the others still run, as on a server. */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : event.getHandlers().getRegisteredListeners()) {
            try {
                // Runs every handler, even if cancelled; Bukkit skips ignoreCancelled handlers
                // then.
                handler.getValue().invoke(handler.getKey(), event);
            } catch (InvocationTargetException e) {
                Bukkit.getConsoleSender().sendMessage("Could not pass event " + event.getClass().getSimpleName()
                        + " to " + handler.getKey().getClass().getSimpleName() + ": " + e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
