/*
 * An abstract picking screen. initData reads the subclass's PickerConfig, stores it in the shared
 * MediaSelector, queries MediaStore into folders and shows the first. It also listens for
 * selection counts to update the next button and the grid. A folder list slides over the grid and
 * is toggled from the title. Camera captures go to a FileProvider file whose path survives
 * recreation. The result comes back through onActivityResult to the onPhotoPicked, onVideoPicked
 * and onPickCancelled hooks. The screen picks videos when the config has a videoRule and images
 * otherwise.
 */
package com.fennedor.guild.util.picker;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片/视频选择页: a grid of the device's images (or videos) by folder, whose first cell takes a
 * photo (or records a video). Chosen items go into the shared MediaSelector; the "next" button
 * calls restoreSelection. Subclasses give the limits in createPickerConfig and take the results.
 */
public abstract class MediaPickerView extends BaseActivity implements MediaSelector.PickerCountListener,
        FolderListAdapter.FolderClickListener {
    /**
     * Request codes that let onActivityResult tell this screen's camera results apart from others.
     */
    private static final int REQUEST_PHOTO = 2062;
    private static final int REQUEST_VIDEO = 2063;

    protected MediaGridAdapter imageAdapter;
    protected MediaSelector mediaSelector;
    private PickerConfig config;
    /**
     * 1 for images and 2 for videos, fixed once initData has read the config.
     */
    private int pickerType;
    private TextView nextButton;
    private TextView folderText;
    /**
     * Where the camera app writes its output. It is kept in saved state because the screen may be
     * recreated while the camera is open.
     */
    private File captureFile;
    /**
     * The dimmed backdrop and the folder list over it; panelState is 1 while the list is open.
     */
    View folderPanel;
    View contentPanel;
    ImageView arrowView;
    int panelState;

    protected abstract PickerConfig createPickerConfig();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_picker;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Restores the pending capture path so that onActivityResult still finds the file after
        // recreation.
        if (savedInstanceState != null && savedInstanceState.getString("captureFile") != null) {
            captureFile = new File(savedInstanceState.getString("captureFile"));
        }
        imageAdapter = new MediaGridAdapter(this);
        mediaSelector = MediaSelector.getInstance(this);
        config = createPickerConfig();
        // The selector is shared, so this screen's config replaces whatever config it held before.
        mediaSelector.config = config;
        pickerType = config.videoRule != null ? 2 : 1;
        findViewAndClick(R.id.img_back, v -> finish());
        nextButton = findViewAndClick(R.id.txt_right, v -> restoreSelection());
        folderText = findViewAndClick(R.id.txt_folder, PanelToggleClickListener.create(this));
        arrowView = findView(R.id.img_arrow);
        folderPanel = findViewAndClick(R.id.folder_panel, CloseClickListener.create(this));
        contentPanel = findViewAndClick(R.id.rv_folder, ListClickListener.create(this));
        ((GridView) findView(R.id.grid_media)).setAdapter(imageAdapter);

        FolderListAdapter folderAdapter = new FolderListAdapter(this);
        folderAdapter.setOnFolderClickListener(this);
        RecyclerView folderList = (RecyclerView) contentPanel;
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setAdapter(folderAdapter);
        List<PickerItem> folders = loadFolders();
        folderAdapter.addFolders(folders);
        // The "all" folder always comes first, so index 0 exists even when the query finds
        // nothing.
        onFolderClick(folders.get(0), 0);

        mediaSelector.addPickerCountListener(this);
        // Sets the next button from selections already in the shared selector, before any change
        // arrives.
        onCountChanged(pickerType, mediaSelector.getCount(pickerType));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selector is shared beyond this screen, so the listener must be removed to stop
        // callbacks to a destroyed activity.
        mediaSelector.removePickerCountListener(this);
    }

    /**
     * The first folder holds every item; the others hold one directory each.
     */
    private List<PickerItem> loadFolders() {
        boolean video = pickerType == 2;
        // Insertion order is kept: "all" under the empty key comes first, then one folder per
        // bucket in the order its newest item appears.
        Map<String, PickerItem> folders = new LinkedHashMap<>();
        PickerItem all = new PickerItem(video ? "所有视频" : "所有图片", pickerType);
        folders.put("", all);
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DURATION};
        // Image queries ask only for the path and bucket, so columns 2 and 3 are read only for
        // videos.
        Cursor cursor = getContentResolver().query(uri, video ? columns : new String[]{columns[0], columns[1]}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            PickedImage item = new PickedImage(cursor.getString(0), video ? cursor.getInt(3) : 0, pickerType);
            // Videos larger than maxSize, or outside the duration range, are left out of every
            // folder, "all" included.
            if (video && (cursor.getLong(2) > config.videoRule.maxSize || item.getDuration() < config.videoRule.minDuration
                    || item.getDuration() > config.videoRule.maxDuration)) {
                continue;
            }
            String bucket = cursor.getString(1);
            PickerItem folder = folders.get(bucket);
            if (folder == null) {
                folder = new PickerItem(bucket, pickerType);
                // Each bucket's cover is its newest item, which is the first one met in DATE_ADDED
                // DESC order.
                folder.setDescription(item.getPath());
                folders.put(bucket, folder);
            }
            folder.addItem(item);
            all.addItem(item);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (all.getCount() > 0) {
            // The overall cover is the newest item. With no items, "all" gets no description.
            all.setDescription(all.getItems().get(0).getPath());
        }
        return new ArrayList<>(folders.values());
    }

    @Override
    public void onFolderClick(PickerItem folder, int position) {
        imageAdapter.setFolder(folder);
        folderText.setText(folder.getKey());
        // Picking a folder from the open list also closes the list.
        if (panelState == 1) {
            closePanel(folderPanel);
        }
    }

    @Override
    public void onCountChanged(int type, int count) {
        // Only the picker's own type updates the button. For example, 3 chosen images show 下一步(3)
        // and enable it, while 0 disables it.
        if (type == pickerType) {
            nextButton.setEnabled(count > 0);
            nextButton.setText(String.format("下一步(%s)", count));
        }
        // The grid is refreshed on a change of either type.
        imageAdapter.notifyDataSetChanged();
    }

    void togglePanel(View v) {
        if (panelState == 1) {
            closePanel(v);
        } else {
            folderPanel.setVisibility(View.VISIBLE);
            contentPanel.setVisibility(View.VISIBLE);
            // Both views are made visible first, then the list slides up into place from one full
            // height below.
            ObjectAnimator animator = ObjectAnimator.ofFloat(contentPanel, "translationY", contentPanel.getHeight(), 0);
            animator.addListener(new ArrowUpAnimatorListener(this));
            animator.start();
        }
    }

    void closePanel(View v) {
        // Slides the list back down by its own height.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentPanel, "translationY", 0, contentPanel.getHeight());
        animator.addListener(new ArrowDownAnimatorListener(this));
        animator.start();
    }

    /**
     * Taps on the folder list itself must not reach the backdrop, which closes the panel.
     */
    void onListClick(View v) {
    }

    void openCamera() {
        capture(MediaStore.ACTION_IMAGE_CAPTURE, "jpg", REQUEST_PHOTO);
    }

    void openVideoPicker() {
        capture(MediaStore.ACTION_VIDEO_CAPTURE, "mp4", REQUEST_VIDEO);
    }

    private void capture(String action, String extension, int requestCode) {
        // Each capture gets a new name in the image cache directory, videos included.
        captureFile = new File(AppPaths.imageCacheDir, CommonUtils.generateFileName(extension));
        // The camera app receives a content URI from the app's FileProvider instead of a file
        // path, with write permission granted for that URI.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile);
        startActivityForResult(new Intent(action).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class.
        if (requestCode != REQUEST_PHOTO && requestCode != REQUEST_VIDEO) {
            return;
        }
        // A cancelled or failed capture goes to onPickCancelled, and captureFile is not read.
        if (resultCode != RESULT_OK) {
            onPickCancelled();
        } else if (requestCode == REQUEST_PHOTO) {
            onPhotoPicked(captureFile.getAbsolutePath());
        } else {
            onVideoPicked(captureFile.getAbsolutePath());
        }
    }

    /**
     * The user confirmed the choice ("next"). By default the choice stays in the shared selector.
     */
    protected void restoreSelection() {
        finish();
    }

    /**
     * A photo was taken; by default it joins the choice.
     */
    protected void onPhotoPicked(String path) {
        mediaSelector.toggle(new PickedImage(path, 1));
    }

    protected void onVideoPicked(String path) {
    }

    protected void onPickCancelled() {
    }

    /**
     * Crops the image when the config asks for it, then hands it to onResult.
     */
    protected void submitPath(String path) {
        // A null crop means no cropping, and the path is passed on unchanged.
        onResult(config.crop == null ? path : crop(path, config.crop));
    }

    protected void onResult(String path) {
    }

    private static String crop(String path, PickerConfig.Crop crop) {
        Bitmap source = BitmapFactory.decodeFile(path);
        // A file that cannot be decoded is passed on uncropped.
        if (source == null) {
            return path;
        }
        // Takes the largest centred region with the crop ratio. At ratio 1, a 4000 × 3000 image
        // gives width min(4000, 3000) = 3000 and height 3000, taken from x 500, y 0.
        int width = Math.min(source.getWidth(), (int) (source.getHeight() * crop.ratio));
        int height = (int) (width / crop.ratio);
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        // The region is then scaled to crop.width wide: 600 × 600 for width 600 and ratio 1.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, crop.width, (int) (crop.width / crop.ratio), true);
        File file = new File(AppPaths.imageCacheDir, CommonUtils.generateFileName("jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // If writing fails, the uncropped path is returned instead.
            return path;
        }
        return file.getAbsolutePath();
    }
}
