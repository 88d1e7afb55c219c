/*
 * Image picker opened from the chat screen. It is launched for a result with request code 2058 and
 * finishes as soon as one path is available, whether from tapping an image, taking a photo or
 * restoring a selection. The path goes back under the "data" extra with result code -1, which
 * ActivityChat.onActivityResult reads.
 */
package com.fennedor.guild.ui.chat;

import android.content.Intent;

import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.picker.MediaPickerView;
import com.fennedor.guild.util.picker.PickedImage;
import com.fennedor.guild.util.picker.PickerConfig;

import java.util.List;

/**
 * 聊天时选择图片时使用
 *
 */
public class ActivityPickImageWhileChat extends MediaPickerView {

    public static void start(BaseActivity activity) {
        activity.openActivityForResult(ActivityPickImageWhileChat.class, 2058);
    }

    void onImagePicked(PickedImage item, int position) {
        returnResult(item.getPath());
    }

    private void returnResult(String data) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(-1, intent);
        finish();
    }

    @Override
    protected void onPhotoPicked(String path) {
        returnResult(path);
    }

    @Override
    protected PickerConfig createPickerConfig() {
        imageAdapter.setOnMediaClickListener(ImagePickCallback.create(this));
        return new PickerConfig().addRule(new PickerConfig.Rule(1));
    }

    @Override
    protected void restoreSelection() {
        List<PickedImage> selectedImages = mediaSelector.getSelectedImages(1);
        // With no stored selection, a null path is returned, and ActivityChat sends nothing for an
        // empty path.
        returnResult(CommonUtils.isNotEmpty(selectedImages) ? selectedImages.get(0).getPath() : null);
    }
}
