/*
 * Finds child views by id and caches them in a SparseArray stored as the root view's tag, so
 * repeat lookups skip findViewById.
 */
package com.fennedor.guild.util;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewFinder {
	public static <T extends View> T findView(View root, int id) {
		return (T) findViewCached(root, id, false);
	}

	public static <T extends View> T findViewCached(View root, int id, boolean nullable) {
		// The root's tag must be null or this cache; any other tag object throws
		// ClassCastException here, and a null tag is replaced by a new cache.
		SparseArray<View> viewCache = (SparseArray<View>) root.getTag();
		if (viewCache == null) {
			viewCache = new SparseArray<>();
			root.setTag(viewCache);
		}

		View cachedView = viewCache.get(id);
		if (cachedView == null) {
			cachedView = root.findViewById(id);

			// Misses are never cached, so a later lookup searches again; findView passes false and
			// therefore throws on a miss.
			if (cachedView == null) {
				if (nullable) {
					return null;
				} else {
					throw new IllegalArgumentException("can not find a view with this id");
				}
			} else {
				viewCache.put(id, cachedView);
			}
		}

		return (T) cachedView;
	}

	public static TextView findTextView(View root, int id, String text) {
		TextView tv = findView(root, id);
		tv.setText(text);
		return tv;
	}

	public static ImageView findImageView(View root, int id) {
		return findView(root, id);
	}
}
