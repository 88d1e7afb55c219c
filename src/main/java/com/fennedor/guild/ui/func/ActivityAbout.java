/*
 * Shows the about layout under a title bar with the back button turned on.
 */
package com.fennedor.guild.ui.func;

import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BackTitleActivity;

/**
 * 关于页面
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
