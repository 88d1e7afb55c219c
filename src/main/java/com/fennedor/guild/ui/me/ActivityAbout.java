package com.fennedor.guild.ui.me;

import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BackTitleActivity;

/**
 * The about page only supplies its layout and runs showBackButton after the base setup.
 */
public class ActivityAbout extends BackTitleActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
