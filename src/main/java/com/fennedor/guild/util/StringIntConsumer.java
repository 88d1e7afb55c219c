/*
 * RxJava action that passes its fixed text and code, plus whatever error object it receives, to
 * CommonUtils.handleError.
 */
package com.fennedor.guild.util;

final class StringIntConsumer implements rx.functions.Action1 {
	private final String text;
	private final int code;

	private StringIntConsumer(String text, int code) {
		this.text = text;
		this.code = code;
	}

	public static rx.functions.Action1 create(String text, int code) {
		return new StringIntConsumer(text, code);
	}

	@Override
	public void call(Object throwable) {
		CommonUtils.handleError(text, code, throwable);
	}
}
