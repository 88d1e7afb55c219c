/*
 * Image picker screen for choosing a single avatar. It returns the picked path to the caller as
 * the "data" extra with RESULT_OK. A pick from the grid, a taken photo and a restored selection
 * all go through submitPath.
 */
package com.fennedor.guild.ui.me;

import android.app.Activity;
import android.content.Intent;

import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.util.picker.MediaPickerView;
import com.fennedor.guild.util.picker.PickedImage;
import com.fennedor.guild.util.picker.PickerConfig;

import java.util.List;

public class ActivityPickAvatar extends MediaPickerView {

    public static void start(BaseActivity activity) {
        // Request code 2050 identifies this result for the calling activity.
        activity.openActivityForResult(ActivityPickAvatar.class, 2050);
    }

    @Override
    protected PickerConfig createPickerConfig() {
        imageAdapter.setOnMediaClickListener(PickAvatarResultListener.create(this));
        // The picker allows one selection and adds a crop step.
        return new PickerConfig()
                //select count
                .addRule(new PickerConfig.Rule(1))
                .withCrop(new PickerConfig.Crop(1,640));
    }

    @Override
    protected void restoreSelection() {

        List<?> pickedImageList = mediaSelector.getSelectedImages(1);
        // Expects at least one restored selection, since the first element is taken without a size
        // check.
        PickedImage pickedImage = (PickedImage) pickedImageList.get(0);
        String path = pickedImage.getPath();
        submitPath(path);
    }

    @Override
    protected void onPhotoPicked(String path) {
        submitPath(path);
    }

    void onImageSelected(PickedImage pickedImage,int pos){
        String path = pickedImage.getPath();
        submitPath(path);
    }

    @Override
    protected void onResult(String path) {
        Intent data = new Intent();
        data.putExtra("data", path);
        setResult(Activity.RESULT_OK, data);
        // The selection is cleared once the path is in the result intent.
        mediaSelector.clear();
        finish();
    }
}
