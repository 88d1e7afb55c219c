/*
 * Click handler that forwards the clicked view to the publish screen's onSearchGameClicked; it
 * holds only the screen, so the same instance works for any view.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class PublishTertiaryClickListener implements View.OnClickListener {
    private final ActivityPublish publish;

    private PublishTertiaryClickListener(ActivityPublish publish){

        this.publish = publish;
    }

    public static View.OnClickListener create(ActivityPublish publish) {
        return new PublishTertiaryClickListener(publish);
    }

    @Override
    public void onClick(View view) {

        publish.onSearchGameClicked(view);
    }
}
