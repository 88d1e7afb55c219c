/*
 * One shared instance with no fields forwards each click to the static
 * DiaryViewHolder.ignoreClick, so callers reuse it instead of creating a listener per view.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class StaticClickListener implements View.OnClickListener {
    private static final StaticClickListener INSTANCE = new StaticClickListener();

    private StaticClickListener(){

    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {

        DiaryViewHolder.ignoreClick(view);
    }
}
