package com.fennedor.guild.util;

final class StringIntConsumer implements b.c.b_2 {
	private final String text;
	private final int code;

	private StringIntConsumer(String text, int code) {
		this.text = text;
		this.code = code;
	}

	public static b.c.b_2 create(String text, int code) {
		return new StringIntConsumer(text, code);
	}

	@Override
	public void a(Object throwable) {
		CommonUtils.handleError(text, code, throwable);
	}
}
