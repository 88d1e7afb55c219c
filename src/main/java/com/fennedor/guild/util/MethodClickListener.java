/*
 * Click listener that, on each click, calls the named method on the target with the stored
 * arguments through ViewUtils.invokeMethodOnClick. The argument array is kept by reference, so
 * later changes to it show up in the call.
 */
package com.fennedor.guild.util;

import android.view.View;

final class MethodClickListener implements View.OnClickListener {
	private final String methodName;
	private final Object target;
	private final Object[] args;

	private MethodClickListener(String methodName, Object target, Object[] args) {
		this.methodName = methodName;
		this.target = target;
		this.args = args;
	}

	public static View.OnClickListener create(String methodName, Object target, Object[] args) {
		return new MethodClickListener(methodName, target, args);
	}

	@Override
	public void onClick(View v) {
		ViewUtils.invokeMethodOnClick(methodName, target, args, v);
	}
}
