/*
 * Memoization mapper that builds an image span from the fixed arg and the Integer key through
 * SpannableBuilder.createImageSpan; non-Integer keys throw ClassCastException.
 */
package com.fennedor.guild.util;

final class IntArgMapper implements MemoizedFunction.Mapper {
	private final int arg;

	private IntArgMapper(int arg) {
		this.arg = arg;
	}

	public static MemoizedFunction.Mapper create(int arg) {
		return new IntArgMapper(arg);
	}

	@Override
	public Object apply(Object value) {
		return SpannableBuilder.createImageSpan(arg, (Integer) value);
	}
}
