/*
 * Runnable posted from MineFragment.initData. When it runs on the UI thread's queue, it calls
 * refreshOnBack, which starts onRefresh.
 */
package com.fennedor.guild.ui.me;

final class RefreshOnBackRunnable implements Runnable {

    private final MineFragment fragment;

    private RefreshOnBackRunnable(final MineFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final MineFragment fragment) {
        return new RefreshOnBackRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.refreshOnBack();
    }
}
