/*
 * Runnable posted when the guild or legion changes. When it runs on the UI thread's queue, it
 * calls refreshOnLogin, which starts onRefresh.
 */
package com.fennedor.guild.ui.me;

final class RefreshOnLoginRunnable implements Runnable {

    private final MineFragment fragment;

    private RefreshOnLoginRunnable(final MineFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final MineFragment fragment) {
        return new RefreshOnLoginRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.refreshOnLogin();
    }
}
