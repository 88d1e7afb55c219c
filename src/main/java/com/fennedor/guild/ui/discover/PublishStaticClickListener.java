/*
 * One shared instance forwards each click to the static ActivityPublish.noop; having no fields, it
 * needs no per-view state and is reused through getInstance.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class PublishStaticClickListener implements View.OnClickListener {
    private static final PublishStaticClickListener INSTANCE = new PublishStaticClickListener();

    private PublishStaticClickListener(){

    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {

        ActivityPublish.noop(view);
    }
}
