/*
 * Click listener that holds the gender screen and forwards every click to its onMaleClick;
 * instances are made through create.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class GenderOptionClickListener implements View.OnClickListener {
    private final ActivityUpdateGender gender;

    private GenderOptionClickListener(ActivityUpdateGender gender) {
        this.gender = gender;
    }

    public static View.OnClickListener create(ActivityUpdateGender gender) {
        return new GenderOptionClickListener(gender);
    }

    @Override
    public void onClick(View v) {
        gender.onMaleClick(v);
    }
}
