/*
 * Memoizes key-to-value lookups through a mapper, keeping results in a map shared by every
 * instance made for the same key and value classes.
 */
package com.fennedor.guild.util;

import java.util.HashMap;
import java.util.Map;

public class MemoizedFunction<K, V> {
	/**
	 * Maps are keyed by both class names, e.g. Integer and Object give
	 * "java.lang.Integer_java.lang.Object", so instances with different mappers still share one
	 * result map.
	 */
	private static final Map<String, Map> cache = new HashMap<>();
	private Map<K, V> values;
	private Mapper<K, V> mapper;

	private MemoizedFunction() {
	}

	public static <K, V> MemoizedFunction<K, V> create(Class<K> keyClass, Class<V> valueClass) {
		MemoizedFunction<K, V> memoizedFunction = new MemoizedFunction<>();
		memoizedFunction.values = memoizedFunction.getCacheMap(keyClass, valueClass);

		return memoizedFunction;
	}

	private Map<K, V> getCacheMap(Class<K> key, Class<V> value) {
		String clsName = String.format("%s_%s", key.getName(), value.getName());

		synchronized (cache) {
			Map<K, V> map = cache.get(clsName);
			if (map == null) {
				map = new HashMap<>();
				cache.put(clsName, map);
			}

			return map;
		}
	}

	public V get(K args) {
		V value = this.values.get(args);

		// A null result is stored but still reads as a miss, so the mapper runs again on every
		// later get; without a mapper, a miss just returns null.
		if (value == null && mapper != null) {
			value = mapper.apply(args);
			this.values.put(args, value);
		}

		return value;
	}

	public void setMapper(Mapper<K, V> mapper) {
		this.mapper = mapper;
	}

	public interface Mapper<K, V> {
		V apply(K key);
	}
}
