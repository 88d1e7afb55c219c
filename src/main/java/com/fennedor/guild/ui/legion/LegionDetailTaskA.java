package com.fennedor.guild.ui.legion;

/**
 * Task that calls onRefresh on the detail activity when it runs.
 */
final class LegionDetailTaskA implements Runnable {
	private final ActivityLegionDetail host;

	private LegionDetailTaskA(ActivityLegionDetail host) {
		this.host = host;
	}

	public static Runnable create(ActivityLegionDetail host) {
		return new LegionDetailTaskA(host);
	}

	@Override
	public void run() {
		host.onRefresh();
	}
}
