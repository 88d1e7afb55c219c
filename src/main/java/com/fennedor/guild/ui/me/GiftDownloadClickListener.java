/*
 * Single shared click listener for the download button of uninstalled games. Each click is handed
 * to GiftAdapter.doNothing along with the view.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class GiftDownloadClickListener implements View.OnClickListener {

    private static final GiftDownloadClickListener INSTANCE;

    static {
        INSTANCE = new GiftDownloadClickListener();
    }

    private GiftDownloadClickListener() {
        super();
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final View view) {
        GiftAdapter.doNothing(view);
    }
}
