/*
 * Screen with two gender views that marks the caller's current gender. On a choice it marks the
 * chosen view, returns the result and closes.
 */
package com.fennedor.guild.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BackTitleActivity;

public class ActivityUpdateGender extends BackTitleActivity {

    private View[] genderViews = new View[2];

    /**
     * Sends the current gender as an int extra and opens the screen for a result with request code
     * 2049.
     */
    public static void start(Activity activity, int oldGender) {
        Intent i = new Intent(activity, ActivityUpdateGender.class);
        i.putExtra("gender", oldGender);
        activity.startActivityForResult(i, 2049);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();

        genderViews[0] = findViewAndClick(R.id.txt_male, GenderOptionClickListener.create(this));
        genderViews[1] = findViewAndClick(R.id.txt_female, GenderSaveClickListener.create(this));

        // Defaults to 1 when the extra is absent. The value 1 selects view 0, and 0 selects view
        // 1.
        int oldGender = getIntent().getIntExtra("gender", 1);
        int male = 1;
        int female = 0;
        genderViews[0].setSelected(oldGender == male);
        genderViews[1].setSelected(oldGender == female);
    }

    void onFemaleClick(View v) {
        selectGender(1);
    }

    void onMaleClick(View v) {
        selectGender(0);
    }

    /**
     * The index picks which view is marked. The returned "gender" extra is a boolean that is true
     * only for index 0. For example, selectGender(0) marks view 0 and returns true.
     */
    private void selectGender(int gender) {
        for (int i = 0; i < genderViews.length; i++) {
            genderViews[i].setSelected(i == gender);
        }

        Intent data = new Intent();
        boolean male = true;
        data.putExtra("gender", gender == 0 ? male : false);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_gender;
    }
}
