/*
 * Click listener on the guild manager's avatar; onManagerClick opens the manager's own profile,
 * which start skips when there is no manager.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

final class GuildManagerClickListener implements View.OnClickListener {
    private final ActivityUserDetail detail;

    private GuildManagerClickListener(ActivityUserDetail detail) {
        this.detail = detail;
    }

    public static View.OnClickListener create(ActivityUserDetail detail) {
        return new GuildManagerClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        detail.onManagerClick(v);
    }

}
