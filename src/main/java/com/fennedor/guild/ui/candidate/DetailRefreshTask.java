/*
 * Runnable that calls the detail activity's reload each time it runs; it keeps no other state, so
 * the same instance can be run again.
 */
package com.fennedor.guild.ui.candidate;

final class DetailRefreshTask implements Runnable {

    private final ActivityCandidateDetail detail;

    private DetailRefreshTask(ActivityCandidateDetail detail) {
        this.detail = detail;
    }

    public static Runnable create(ActivityCandidateDetail detail) {
        return new DetailRefreshTask(detail);
    }

    @Override
    public void run() {
        detail.reload();
    }
}
