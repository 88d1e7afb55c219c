/*
 * Base picker screen. initData reads the subclass's picker type, wires the title, check box, back
 * and next controls, and registers for count changes with the shared MediaSelector. It then
 * updates the next button straight away. onDestroy unregisters. Subclasses supply the type and the
 * check-box action and may override the next-button action.
 */
package com.fennedor.guild.util.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;

public abstract class BasePickerActivity extends BaseActivity implements MediaSelector.PickerCountListener {


    protected ImageView checkBox;
    protected TextView nextButton;
    protected MediaSelector pickerManager;
    protected int pickerType;
    protected TextView titleView;

    private void onCheckClick(View vo) {

        onCheckToggled();
    }

    private void onRightClick(View v) {

        handleRightClick();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onCountChanged(int pickerType, int total) {
        // Counts reported for other picker types are ignored.
        if (pickerType == this.pickerType) {
            nextButton.setEnabled(total > 0);
            // For example, a total of 3 shows "下一步(3)" and enables the button; a total of 0
            // disables it.
            nextButton.setText(String.format("下一步(%s)", total));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read first, because the onCountChanged call below compares against it.
        this.pickerType = getPickerType();
        this.pickerManager = MediaSelector.getInstance((Context) this);
        this.titleView = (TextView) findViewById(R.id.txt_title);
        this.checkBox = (ImageView) findViewById(R.id.img_check_box);
        this.checkBox.setOnClickListener(this::onCheckClick);
        this.nextButton = (TextView) findViewAndClick(R.id.txt_right, this::onRightClick);
        findViewAndClick(R.id.img_back, this::onBackClick);

        this.pickerManager.addPickerCountListener(this);

        // Sets the button from the current count without waiting for a change.
        this.onCountChanged(pickerType, pickerManager.getCount(pickerType));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity from the selector's listeners so it is no longer called after
        // destruction.
        this.pickerManager.removePickerCountListener(this);
    }

    /**
     * Does nothing by default; subclasses override it to act on the next button.
     */
    protected void handleRightClick() {

    }

    protected abstract int getPickerType();

    protected abstract void onCheckToggled();
}
