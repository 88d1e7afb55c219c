/*
 * Video picker for publishing that uses one video rule. Picking a video replaces the type-2
 * selection with that single video and closes the screen; cancelling also closes it.
 */
package com.fennedor.guild.ui.discover;

import com.fennedor.guild.util.picker.MediaPickerView;
import com.fennedor.guild.util.picker.PickedImage;
import com.fennedor.guild.util.picker.PickerConfig;

public class ActivityPickVideoToPublish extends MediaPickerView {

    @Override
    protected PickerConfig createPickerConfig() {
        return new PickerConfig().addVideoRule(new PickerConfig.Rule(1, 1024 * 1024 * 1000, 0, Integer.MAX_VALUE));
    }

    @Override
    protected void onVideoPicked(String path) {
        // Clearing type 2 before the toggle leaves the newly picked video as the only one
        // selected.
        mediaSelector.resetSelection(2);
        mediaSelector.toggle(new PickedImage(path, 2));
        finish();
    }

    @Override
    protected void onPickCancelled() {
        finish();
    }
}
