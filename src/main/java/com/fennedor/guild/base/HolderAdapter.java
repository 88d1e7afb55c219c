/*
 * BaseListAdapter whose hooks are empty: binding does nothing and every position reports item
 * layout id 0.
 */
package com.fennedor.guild.base;

import android.view.View;

public class HolderAdapter<T> extends BaseListAdapter<T>{
    public HolderAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void bindView(View convertView, int position) {

    }

    @Override
    protected int getItemLayoutId(int position) {
        return 0;
    }
}
