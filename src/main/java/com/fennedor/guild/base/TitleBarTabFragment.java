/*
 * Tab fragment that also finds a title bar. It provides helpers for the bar's back button, title
 * and right-hand text. The bar is found in initViews, so the helpers work only after the view has
 * been created.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.view.TitleBar;

public abstract class TitleBarTabFragment
        extends BaseTabFragment {
    protected TitleBar titleBar;

    protected void setBackVisible(boolean visible) {
        titleBar.leftButton.setVisibility(visible ? View.VISIBLE : View
                .GONE);
    }

    protected void setRightVisible(boolean visible) {
        titleBar.rightTextView.setVisibility(visible ? View.VISIBLE : View
                .GONE);
    }

    protected void setRightTextVisible(boolean visible) {
        titleBar.rightTextView.setVisibility(visible ? View.VISIBLE : View
                .GONE);
    }

    protected void setBackListener(int resId, View.OnClickListener listener) {
        titleBar.setLeftButton(resId, listener);
    }

    protected void setTitleRes(int resId) {
        setTitle(getString(resId));
    }

    /**
     * The title view is made visible before the text is set, so a title set here always shows.
     */
    protected void setTitle(String title) {
        titleBar.titleView.setVisibility(View.VISIBLE);
        titleBar.titleView.setText(title);
    }

    protected void setRightListener(int resId, View.OnClickListener listener) {
        titleBar.setRightText(resId, listener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The superclass sets up the pager and tabs first. The title bar is then found in the same
        // layout.
        super.initViews(savedInstanceState);
        titleBar = (TitleBar) findView(R.id.title_bar);
        // Clicks on the right-hand text go to the method named onRightTextClick on this fragment.
        bindClickAction(titleBar.rightTextView, "onRightTextClick");
    }
}
