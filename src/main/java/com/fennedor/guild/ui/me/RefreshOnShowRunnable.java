/*
 * Runnable posted when a CloseEvent arrives. When it runs on the UI thread's queue, it calls
 * refreshOnShow, which starts onRefresh.
 */
package com.fennedor.guild.ui.me;

final class RefreshOnShowRunnable implements Runnable {

    private final MineFragment fragment;

    private RefreshOnShowRunnable(final MineFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final MineFragment fragment) {
        return new RefreshOnShowRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.refreshOnShow();
    }
}
