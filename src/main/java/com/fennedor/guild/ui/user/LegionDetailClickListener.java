/*
 * Click listener on the legion card. It holds the legion from the draw that bound it and opens
 * that legion's detail screen through openLegionDetail on a tap.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

import com.fennedor.guild.entity.Legion;

final class LegionDetailClickListener implements View.OnClickListener {
    private final ActivityUserDetail detail;
    private final Legion legion;

    private LegionDetailClickListener(ActivityUserDetail detail, Legion legion) {
        this.detail = detail;
        this.legion = legion;
    }

    public static View.OnClickListener create(ActivityUserDetail detail, Legion legion) {
        return new LegionDetailClickListener(detail, legion);
    }

    @Override
    public void onClick(View v) {
        detail.openLegionDetail(legion,v);
    }

}
