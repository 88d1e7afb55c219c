/*
 * Posted to the refresh layout by initData; when run it calls refreshGuild, which starts the same
 * network refresh as a swipe.
 */
package com.fennedor.guild.ui.guild;

final class RefreshRunnable implements Runnable {
    private final GuildDetailFragment fragment;

    private RefreshRunnable(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(GuildDetailFragment fragment) {
        return new RefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.refreshGuild();
    }
}
