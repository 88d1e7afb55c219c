/*
 * Concrete BaseActivity with no data setup and a layout id of 0, which initLayout passes to
 * setContentView.
 */
package com.fennedor.guild.base;

import android.os.Bundle;

public class EmptyPage extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

}
