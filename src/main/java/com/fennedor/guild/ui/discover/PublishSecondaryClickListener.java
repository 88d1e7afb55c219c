/*
 * Click handler that forwards the clicked view to the publish screen's onClearGameClicked; it
 * holds only the screen, so it carries no per-item data and can be attached to any view.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class PublishSecondaryClickListener implements View.OnClickListener {
    private final ActivityPublish publish;

    private PublishSecondaryClickListener(ActivityPublish publish){

        this.publish = publish;
    }

    public static View.OnClickListener create(ActivityPublish publish) {
        return new PublishSecondaryClickListener(publish);
    }

    @Override
    public void onClick(View view) {

        publish.onClearGameClicked(view);
    }
}
