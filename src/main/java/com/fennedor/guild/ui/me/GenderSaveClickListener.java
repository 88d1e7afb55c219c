package com.fennedor.guild.ui.me;

import android.view.View;

/**
 * Holds the gender screen and forwards clicks on the save button to
 * ActivityUpdateGender.onFemaleClick.
 */
final class GenderSaveClickListener implements View.OnClickListener {
    private final ActivityUpdateGender gender;

    private GenderSaveClickListener(ActivityUpdateGender gender) {
        this.gender = gender;
    }

    public static View.OnClickListener create(ActivityUpdateGender gender) {
        return new GenderSaveClickListener(gender);
    }

    @Override
    public void onClick(View v) {
        gender.onFemaleClick(v);
    }
}
