/*
 * Click handler tied to one PickedImage on the publish screen; on click it calls onRemoveImage
 * with that picked image and the clicked view, so each picked image needs its own listener
 * instance.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

import com.fennedor.guild.util.picker.PickedImage;

final class PublishPickerClickListener implements View.OnClickListener {
    private final ActivityPublish publish;
    private final PickedImage picker;

    private PublishPickerClickListener(ActivityPublish publish, PickedImage picker){

        this.publish = publish;
        this.picker = picker;
    }

    public static View.OnClickListener create(ActivityPublish publish, PickedImage picker) {
        return new PublishPickerClickListener(publish, picker);
    }

    @Override
    public void onClick(View view) {

        publish.onRemoveImage(picker, view);
    }
}
