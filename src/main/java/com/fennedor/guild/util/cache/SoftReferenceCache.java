/*
 * Caches one value per key behind soft references, so the garbage collector may reclaim values
 * under memory pressure. load returns a live cached value, or else drops the stale entry and, when
 * asked, builds a new value with the subclass's create and stores it.
 */
package com.fennedor.guild.util.cache;

import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public abstract class SoftReferenceCache<K, V>  {
    private Map<K, SoftReference<V>> cache = new HashMap<>();

    public abstract V create(K key);

    public V load(K key, boolean isCreate) {
        SoftReference<V> softReference = cache.get(key);
        V temp = null;

        if(softReference != null) {
            temp = softReference.get();

            if(temp != null) {
                return temp;
            }
        }

        if(softReference != null) {
            Log.e("SoftReferenceUtil-->", "clear");
        }

        // Runs even when isCreate is false, so a miss without creation leaves no entry behind and
        // load returns null.
        cache.remove(key);

        if(isCreate) {
            temp = create(key);
            softReference = new SoftReference<>(temp);
            cache.put(key, softReference);
            // temp still holds the new value strongly here, so this get cannot return a cleared
            // reference.
            temp = softReference.get();
        }

        return temp;
    }

    public V get(K key) {
        return load(key, true);
    }

}
