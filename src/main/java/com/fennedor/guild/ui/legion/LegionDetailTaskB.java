package com.fennedor.guild.ui.legion;

/**
 * Task that calls onRefresh on the detail activity when it runs.
 */
final class LegionDetailTaskB implements Runnable {
	private final ActivityLegionDetail host;

	private LegionDetailTaskB(ActivityLegionDetail host) {
		this.host = host;
	}

	public static Runnable create(ActivityLegionDetail host) {
		return new LegionDetailTaskB(host);
	}

	@Override
	public void run() {
		host.onRefresh();
	}
}
