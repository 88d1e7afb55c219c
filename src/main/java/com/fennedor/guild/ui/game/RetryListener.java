package com.fennedor.guild.ui.game;

import com.fennedor.guild.util.rx.Action;

/**
 * A retry action that calls refreshDownloadState on the detail page.
 */
final class RetryListener implements Action {
    private final ActivityGameDetail detail;

    private RetryListener(ActivityGameDetail detail) {
        this.detail = detail;
    }

    public static Action create(ActivityGameDetail detail) {
        return new RetryListener(detail);
    }

    @Override
    public void run() {
        detail.refreshDownloadState();
    }
}
