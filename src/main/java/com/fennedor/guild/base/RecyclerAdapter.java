package com.fennedor.guild.base;

import android.view.View;

/**
 * No-op pager adapter: empty binding and layout id 0.
 */
public class RecyclerAdapter<T> extends BasePagerAdapter<T> {

    public RecyclerAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    protected void bindView(View convertView, int position) {
    }

    @Override
    protected int getLayoutId(int position) {
        return 0;
    }
}
