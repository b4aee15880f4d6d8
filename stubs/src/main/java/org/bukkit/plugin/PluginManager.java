// Stand-in for the Bukkit server API: keeps the @EventHandler methods of registered listeners and hands each
// event the server fires to those whose parameter takes it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** Drops the listeners of a plug-in that is disabled. */
	public void unregisterEvents(Plugin plugin) {
		handlers.removeIf(handler -> handler.plugin == plugin);
	}

	public void callEvent(Object event) {
		for (Handler handler : List.copyOf(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					throw new IllegalStateException(e.getCause() == null ? e : e.getCause());
				}
			}
		}
	}
}
