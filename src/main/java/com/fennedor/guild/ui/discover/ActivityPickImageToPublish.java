/*
 * Image picker for publishing, configured with a single rule built with 9, which matches the
 * nine-image cap that ActivityPublish enforces.
 */
package com.fennedor.guild.ui.discover;

import com.fennedor.guild.util.picker.MediaPickerView;
import com.fennedor.guild.util.picker.PickerConfig;

public class ActivityPickImageToPublish extends MediaPickerView {

    @Override
    protected PickerConfig createPickerConfig() {
        return new PickerConfig().addRule(new PickerConfig.Rule(9));
    }
}
