/*
 * Base activity for screens with a title bar. It looks up the bar in initData and offers helpers
 * that show a title text and a back button that closes the screen.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.view.TitleBar;

public abstract class BackTitleActivity extends BaseActivity {


  /**
   * Package-private so that BackClickListener2 can call it. It finishes the activity.
   */
  void onBackClick(View view) {
    finish();
  }

  protected void setTitleText(int resId) {
    setTitleText(getString(resId));
  }

  /**
   * Title helpers below rely on titleBar assigned here, so they cannot be used before initData.
   */
  @Override
  protected void initData(Bundle savedInstanceState) {
    titleBar = findView(R.id.title_bar);
  }

  protected void setTitleText(String title) {
    titleBar.titleView.setVisibility(View.VISIBLE);
    titleBar.titleView.setText(title);
  }

  protected void showBackButton() {
    titleBar.leftButton.setVisibility(View.VISIBLE);
    titleBar.leftButton.setOnClickListener(BackClickListener2.create(this));
  }
}
