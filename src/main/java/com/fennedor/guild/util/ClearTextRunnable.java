/*
 * Runnable that clears the held EditText through CommonUtils.clearText whenever it runs, keeping
 * the EditText reference until then.
 */
package com.fennedor.guild.util;

import android.widget.EditText;

final class ClearTextRunnable implements Runnable {
	private final EditText editText;

	private ClearTextRunnable(EditText editText) {
		this.editText = editText;
	}

	public static Runnable create(EditText editText) {
		return new ClearTextRunnable(editText);
	}

	@Override
	public void run() {
		CommonUtils.clearText(editText);
	}
}
