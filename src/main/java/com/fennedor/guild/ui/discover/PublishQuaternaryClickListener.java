/*
 * Click handler that forwards the clicked view to the publish screen's onSubmitClicked; it keeps
 * only the screen reference, so one instance can serve any view.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class PublishQuaternaryClickListener implements View.OnClickListener {
    private final ActivityPublish publish;

    private PublishQuaternaryClickListener(ActivityPublish publish){

        this.publish = publish;
    }

    public static View.OnClickListener create(ActivityPublish publish) {
        return new PublishQuaternaryClickListener(publish);
    }

    @Override
    public void onClick(View view) {

        publish.onSubmitClicked(view);
    }
}
