package com.fennedor.guild.ui.legion;

/**
 * Task that calls onRefresh on the detail activity when it runs.
 */
final class LegionDetailTaskC implements Runnable {
	private final ActivityLegionDetail host;

	private LegionDetailTaskC(ActivityLegionDetail host) {
		this.host = host;
	}

	public static Runnable create(ActivityLegionDetail host) {
		return new LegionDetailTaskC(host);
	}

	@Override
	public void run() {
		host.onRefresh();
	}
}
