/*
 * Shared stateless memoization mapper that turns an Integer key into a color span through
 * SpannableBuilder.createColorSpan; other key types throw ClassCastException.
 */
package com.fennedor.guild.util;

final class SingletonIdentityMapper implements MemoizedFunction.Mapper {
	private static final SingletonIdentityMapper ourInstance = new SingletonIdentityMapper();

	private SingletonIdentityMapper() {
	}

	public static MemoizedFunction.Mapper getInstance() {
		return ourInstance;
	}

	@Override
	public Object apply(Object key) {
		return SpannableBuilder.createColorSpan((Integer) key);
	}
}
