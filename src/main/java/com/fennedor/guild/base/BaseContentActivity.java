/*
 * Activity base that shows one BaseView at a time in a frame container inside the refreshable
 * titled layout, and keeps the parent's refresh flow.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennedor.guild.R;

abstract public class BaseContentActivity extends BaseRefreshActivity {

    private final String className = getClass().getName();

    private FrameLayout contentContainer;
    private BaseView currentContent;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        contentContainer = findView(R.id.content_view_container);
    }

    /**
     * Calls execute() on the outgoing view first, then empties the container and adds the new root
     * to fill it. initData must have run first so that contentContainer is set.
     */
    protected void setContent(BaseView baseView) {
        if (currentContent != null) {
            currentContent.execute();
        }
        contentContainer.removeAllViews();
        contentContainer.addView(baseView.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        currentContent = baseView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container_refresh_able_and_title;
    }
}
