/*
 * View base that takes its title bar from the hosting activity's layout rather than from its own
 * inflated root. It routes clicks on the right-hand text to the method named onRightTextClick
 * through bindMethod.
 */
package com.fennedor.guild.base;

import com.fennedor.guild.R;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.view.TitleBar;

public abstract class TitleBarView extends BaseView {
  protected TitleBar titleBar;

  public TitleBarView(BaseActivity activity) {
    super(activity);
  }

  @Override
  protected void initViews() {
    initTitleBar();
    bindMethod(titleBar.rightTextView, "onRightTextClick");
  }

  protected void initTitleBar() {
    titleBar = ViewUtils.findView(activity, R.id.title_bar);
  }
}
