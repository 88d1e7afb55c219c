/*
 * Click listener bound to one url string when it is created; every click passes that string and
 * the tapped view to ActivityGameDetail.installByUrl.
 */
package com.fennedor.guild.ui.game;

import android.view.View;

final class StringClickListener implements View.OnClickListener {
    private final ActivityGameDetail detail;
    private final String url;

    private StringClickListener(ActivityGameDetail detail, String url) {
        this.detail = detail;
        this.url = url;
    }

    public static View.OnClickListener create(ActivityGameDetail detail, String url) {
        return new StringClickListener(detail, url);
    }

    @Override
    public void onClick(View v) {
        detail.installByUrl(url, v);
    }
}
