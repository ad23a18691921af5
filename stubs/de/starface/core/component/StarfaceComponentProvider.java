/*
 * Stores each component before filling its @ComponentField fields, so mutual references get the
 * same instance rather than recursing forever.
 */
package de.starface.core.component;

import de.starface.core.component.annotation.ComponentField;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the STARFACE component provider: one instance per class, made on the first fetch,
 * with its @ComponentField fields filled by fetching their types.
 */
public class StarfaceComponentProvider {
	private static final StarfaceComponentProvider INSTANCE = new StarfaceComponentProvider();

	private final Map<Class<?>, Object> components = new HashMap<>();

	public static StarfaceComponentProvider getInstance() {
		return INSTANCE;
	}

	public synchronized <T> T fetch(Class<T> type) {
		Object component = components.get(type);
		if (component == null) {
			try {
				Constructor<T> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				component = constructor.newInstance();
				components.put(type, component);
				for (Class<?> c = type; c != null; c = c.getSuperclass()) {
					for (Field field : c.getDeclaredFields()) {
						if (field.isAnnotationPresent(ComponentField.class)) {
							field.setAccessible(true);
							field.set(component, fetch(field.getType()));
						}
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Unable to create component " + type.getName(), e);
			}
		}
		return type.cast(component);
	}
}
