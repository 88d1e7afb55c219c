/*
 * Click listener for the title bar's more button; it calls onMoreClick, which builds the report
 * menu on first use and then shows it.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

final class MoreMenuClickListener implements View.OnClickListener {
    private final ActivityUserDetail detail;

    private MoreMenuClickListener(ActivityUserDetail detail) {
        this.detail = detail;
    }

    public static View.OnClickListener create(ActivityUserDetail detail) {
        return new MoreMenuClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        detail.onMoreClick(v);
    }

}
