/*
 * Composes a diary post from typed text, an optional game chosen in ActivitySearchGame, and up to
 * nine images from the shared MediaSelector under type 1. The selector reports count changes to
 * onCountChanged, which rebuilds the image grid. Submit validates the input. In the background it
 * then compresses and uploads each image through buildImagePaths and posts through buildDiary, and
 * the result reaches onPublishResult on the main thread. On release, the listener is detached and
 * the type-1 selection is reset.
 */
package com.fennedor.guild.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BackTitleActivity;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.ui.game.ActivitySearchGame;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.picker.MediaSelector;
import com.fennedor.guild.util.picker.PickedImage;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.upload.ImageUploader;
import com.fennedor.guild.view.SquareViewBed;

import java.util.ArrayList;
import java.util.List;

public class ActivityPublish extends BackTitleActivity implements MediaSelector.PickerCountListener {

    /**
     * Set in submit and cleared in onPublishResult, so a second tap during an upload is ignored.
     */
    private boolean submitting;
    /**
     * Null means no game. It is set from the 2061 activity result and cleared through the clear
     * icon.
     */
    private Game selectedGame;
    private TextView gameNameView;
    private ImageView gameClearIcon;
    private EditText contentEdit;
    private SquareViewBed imageBed;
    /**
     * Comes from MediaSelector.getInstance, so the picker activity and this screen share one
     * selection.
     */
    private MediaSelector imagePicker;

    /**
     * Checks run in this order: text, then images, then submitting. A post without images is
     * rejected with a toast before any background work starts.
     */
    private void submit() {
        if (CommonUtils.isEmpty(contentEdit)) {
            CommonUtils.showToast(R.string.pls_input_content);
            return;
        }

        final List<PickedImage> images = getSelectedImages();
        if (CommonUtils.isEmpty(images)) {
            CommonUtils.showToast(R.string.pls_post_image);
            return;
        }

        if (submitting) {
            return;
        }
        submitting = true;

        showLoading(false);
        // In the background, images are compressed and uploaded, then the diary is posted. Results
        // come back through onPublishResult.
        onSubscription(RxHelper.nothingInBackground()
                .map(PublishListMapper.create(images))
                .map(PublishResultMapper.create(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PublishResultAction.create(this), PublishErrorAction.create(this)));
    }

    /**
     * The paths come from buildImagePaths, which builds an ArrayList, so the cast holds. The game
     * fields are filled only when a game is selected.
     */
    ApiResult buildDiary(List imagePaths) {
        Diary diary = new Diary();
        diary.setContent(CommonUtils.getText(contentEdit));
        if (selectedGame != null) {
            diary.setGameId(selectedGame.getId());
            diary.setGameName(selectedGame.getName());
        }
        diary.setImgList((ArrayList<String>) imagePaths);
        return GuildApi.getInstance().publishDiary(diary);
    }

    /**
     * The success and error paths both end here. Loading is dismissed and submitting is cleared
     * first, and the screen closes only when checkResult returns true.
     */
    void onPublishResult(ApiResult result) {
        dismissLoading();
        submitting = false;
        if (CommonUtils.checkResult(result, R.string.publish_success, R.string.publish_fail_pls_retry)) {
            finish();
        }
    }

    void onRemoveImage(PickedImage pickedImage, View view) {
        imagePicker.toggle(pickedImage);
    }

    /**
     * The throwable is turned into an ApiResult, so errors follow the same dismissal and reset
     * path as normal results.
     */
    void onPublishError(Throwable throwable) {
        onPublishResult(RxHelper.toErrorMessage(throwable));
    }

    /**
     * The param argument is not used. Images are compressed and uploaded one after another, so
     * path i belongs to image i.
     */
    static List buildImagePaths(List<PickedImage> images, Object param) {
        int size = images.size();
        List<String> paths = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each image is limited to 1 MB and 2048 px, as chat images are, then uploaded.
            paths.add(ImageUploader.upload(CommonUtils.compressImage(images.get(i).getPath(), 1024 * 1024, 2048).getAbsolutePath()));
        }
        return paths;
    }

    static void noop(View view) {
    }

    private void onPublishDone(ApiResult result) {
        onPublishResult(result);
    }

    void onPickImageClicked(View view) {
        openImagePicker();
    }

    private void openImagePicker() {
        openActivity(ActivityPickImageToPublish.class);
    }

    void onClearGameClicked(View view) {
        clearSelectedGame();
    }

    void onSubmitClicked(View view) {
        submit();
    }

    private void clearSelectedGame() {
        if (selectedGame != null) {
            selectedGame = null;
            gameNameView.setText(R.string.search_game);
            gameClearIcon.setVisibility(View.INVISIBLE);
        }
    }

    void onSearchGameClicked(View view) {
        // Request code 2061 is the one onActivityResult checks for the chosen game.
        openActivityForResult(ActivitySearchGame.class, 2061);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();

        imagePicker = MediaSelector.getInstance(activity);
        // This listener registration is undone in release, so the shared selector stops calling
        // this screen once it is gone.
        imagePicker.addPickerCountListener(this);
        gameNameView = findViewAndClick(R.id.tv_playing_game, PublishTertiaryClickListener.create(this));
        contentEdit = findView(R.id.edit_content);
        imageBed = findView(R.id.image_bed);

        titleBar.setRightTextListener(PublishQuaternaryClickListener.create(this));
        gameClearIcon = findViewAndClick(R.id.iv_remove_game, PublishSecondaryClickListener.create(this));

        // At start, the grid holds only the pick button.
        addPickButton();
    }

    private void addPickButton(){
        ImageView imageView = ImageViews.createCenterInsideImageView(activity);
        imageView.setImageResource(R.mipmap.img_take_image);
        imageView.setBackgroundResource(R.drawable.selector_eee_ddd);
        imageView.setOnClickListener(PublishClickListener2.create(this));
        imageBed.addView(imageView);
    }

    /**
     * Rebuilds the grid from scratch each time. The pick button is appended after the thumbnails
     * only while fewer than 9 are selected: 3 images give 3 thumbnails plus the button, and 9 give
     * no button.
     */
    private void refreshImageGrid() {
        List<PickedImage> images = getSelectedImages();
        imageBed.removeAllViews();
        if (CommonUtils.isNotEmpty(images)) {
            int size = images.size();
            for (int i = 0; i < size; i++) {
                PickedImage image = images.get(i);
                View view = inflateView(R.layout.item_selected_image);
                ImageView imageView = ViewUtils.findViewWithClick(view, R.id.img, PublishStaticClickListener.getInstance());
                activity.loadImage(imageView, image.getPath());

                // The remove icon toggles its image out of the selector, which triggers
                // onCountChanged and rebuilds this grid.
                ViewUtils.findViewWithClick(view, R.id.img_remove, PublishPickerClickListener.create(this, image));
                imageBed.addView(view);
            }
        }

        if (CommonUtils.isEmpty(images) || images.size() < 9) {
            addPickButton();
        }
    }

    private List<PickedImage> getSelectedImages() {
        List<PickedImage> images = imagePicker.getSelectedImages(1);
        // Truncates to the first 9, so with 11 selected both the grid and submit use images 0 to
        // 8; smaller or empty lists are returned as they are.
        return CommonUtils.isNotEmpty(images) && images.size() > 9 ? images.subList(0, 9) : images;
    }

    @Override
    public void onCountChanged(int type, int count) {
        // Count changes that arrive while the screen is finishing are ignored.
        if (isFinishing()) {
            return;
        }

        // Only type 1 (images) affects this grid.
        if (type == 1) {
            refreshImageGrid();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void release() {
        imagePicker.removePickerCountListener(this);
        // The selector is a shared instance, so resetting type 1 makes the next publish screen
        // start with no images.
        imagePicker.resetSelection(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes, cancelled results and a null game leave the current game unchanged.
        if (resultCode == RESULT_OK && requestCode == 2061) {
            Game game = CommonUtils.getExtra(intent, "data");
            if (game != null) {
                selectedGame = game;
                gameNameView.setText(game.getName());
                gameClearIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
