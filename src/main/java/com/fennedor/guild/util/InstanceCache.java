/*
 * Gives one instance per class, built by CommonUtils.newInstance and kept in a WeakHashMap keyed
 * by the Class.
 */
package com.fennedor.guild.util;

import java.util.Map;
import java.util.WeakHashMap;

public class InstanceCache {

  private static final Map<Class<?>, Object> instances = new WeakHashMap<>();

  private InstanceCache() {
  }

  @SuppressWarnings("unchecked")
  public static <E> E getInstance(Class<E> clz) {
    E e;
    // Unlocked check first, then a re-check under the class lock so concurrent callers create one
    // instance. A null result is not stored, so the next call tries again.
    if (!instances.containsKey(clz) || (e = (E) instances.get(clz)) == null) {
      synchronized (InstanceCache.class) {
        e = (E) instances.get(clz);
        if (e == null) {
          e = CommonUtils.newInstance(clz);
          if (e != null) {
            instances.put(clz, e);
          }
        }
      }
    }
    return e;
  }
}
