// Stand-in for the Bukkit API: the registered handlers of one event class.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Handlers run in registration order; unlike Bukkit, which orders them by EventPriority and can
 * skip cancelled events for ignoreCancelled handlers, this stub has no priorities and never checks
 * cancellation.
 */
public class HandlerList {
    private static final List<HandlerList> ALL = new ArrayList<>();

    private final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final Listener listener;
        final Method method;
        final Plugin plugin;

        Handler(Listener listener, Method method, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }
    }

    public HandlerList() { ALL.add(this); }

    public void register(Listener listener, Method method, Plugin plugin) {
        method.setAccessible(true);
        handlers.add(new Handler(listener, method, plugin));
    }

    public void unregister(Listener listener) { handlers.removeIf(h -> h.listener == listener); }

    public void unregister(Plugin plugin) { handlers.removeIf(h -> h.plugin == plugin); }

    public static void unregisterAll(Listener listener) {
        for (HandlerList list : ALL) list.unregister(listener);
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : ALL) list.unregister(plugin);
    }

    /** Runs each handler in turn; as on a server, one that throws is logged and the others still run. */
    public void call(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
