// Stand-in for the neodb utilities (outside code no registry serves): one instance per class, made through its no-arg constructor.
package com.feximin.neodb.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class SingletonUtil {
	private static final Map<Class<?>, Object> instances = new HashMap<>();

	private SingletonUtil() {
	}

	public static synchronized <T> T getInstance(Class<T> cls) {
		Object instance = instances.get(cls);
		if (instance == null) {
			try {
				Constructor<T> constructor = cls.getDeclaredConstructor();
				constructor.setAccessible(true);
				instance = constructor.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			instances.put(cls, instance);
		}
		return cls.cast(instance);
	}
}
