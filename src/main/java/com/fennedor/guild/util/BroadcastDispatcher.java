/*
 * Single broadcast receiver that fans intents out to callbacks keyed by action. Callers add items
 * with addFilter or addItem, then call register, which builds one IntentFilter from all items and
 * registers with the stored context; unregister removes it from that context. onReceive runs every
 * item whose action matches, so items with duplicate actions each fire.
 */
package com.fennedor.guild.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BroadcastDispatcher extends BroadcastReceiver {

	private List<ReceiverItem> receivers = new ArrayList<>();
	private Context context;

	private BroadcastDispatcher() {

	}

	public static BroadcastDispatcher create(Context context) {
		BroadcastDispatcher dispatcher = new BroadcastDispatcher();
		dispatcher.context = context;

		return dispatcher;
	}

	/**
	 * Throws IllegalArgumentException when no item has been added.
	 */
	public BroadcastDispatcher register() {
		if (receivers.size() <= 0) {
			throw new IllegalArgumentException("item count should more than 1 !!");
		}

		IntentFilter filter = new IntentFilter();

		for (ReceiverItem item : receivers) {
			filter.addAction(item.action);

			String scheme = item.scheme;
			// Schemes from all items go into the one shared filter, so once any scheme is set
			// every action only matches intents whose data carries one of those schemes.
			if (CommonUtils.isNotEmpty(scheme)) {
				filter.addDataScheme(scheme);
			}
		}

		context.registerReceiver(this, filter);

		return this;
	}

	public BroadcastDispatcher addItem(ReceiverItem item) {
		receivers.add(item);
		return this;
	}

	public BroadcastDispatcher addFilter(String action, String scheme, ReceiverCallback callback) {
		ReceiverItem item = new ReceiverItem();
		item.action = action;
		item.scheme = scheme;
		item.callback = callback;

		return addItem(item);
	}

	public void unregister() {
		if (context != null) {
			context.unregisterReceiver(this);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();

			if (!CommonUtils.isEmpty(action)) {
				for (ReceiverItem item : receivers) {
					Log.e("onReceive-->", action);
					if (CommonUtils.isAllEqual(item.action, action)) {
						// The callback of a matching item must be non-null, or this throws
						// NullPointerException.
						item.callback.onAction(action, context, intent);
					}
				}
			}
		}
	}

	public static class ReceiverItem {
		public String action;
		public String scheme;
		public ReceiverCallback callback;
	}

	public interface ReceiverCallback {
		void onAction(String action, Context context, Intent intent);
	}
}
