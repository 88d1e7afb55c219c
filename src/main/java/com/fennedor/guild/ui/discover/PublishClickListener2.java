/*
 * Click handler on the publish screen that forwards the clicked view to onPickImageClicked; it
 * holds only the screen and no per-click data.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class PublishClickListener2 implements View.OnClickListener {
    private final ActivityPublish publish;

    private PublishClickListener2(ActivityPublish publish){

        this.publish = publish;
    }

    public static View.OnClickListener create(ActivityPublish publish) {
        return new PublishClickListener2(publish);
    }

    @Override
    public void onClick(View view) {

        publish.onPickImageClicked(view);
    }
}
