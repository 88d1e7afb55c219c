/*
 * A SwipeRefreshLayout that can be told which view to check when deciding whether the content can
 * still scroll up. With no target it keeps the base behaviour. While that returns true, the
 * refresh pull is not started.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 可指定用于判断能否向上滚动的目标View
 */
public class SwipeRefreshLayoutCompat extends android.support.v4.widget.SwipeRefreshLayout {

  private View targetView;

  public SwipeRefreshLayoutCompat(Context context) {
    super(context);
  }

  public SwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean canChildScrollUp() {
    boolean canScrollUp;

    if (targetView != null) {
      // Below API 14 the scroll check does not cover every case, so lists and other views get
      // extra checks.
      if (Build.VERSION.SDK_INT < 14) {
        if (targetView instanceof AbsListView) {
          final AbsListView absListView = (AbsListView) targetView;
          // A list can scroll up if its first visible row is past position 0 or the top child sits
          // above the top padding.
          canScrollUp = absListView.getChildCount() > 0
              && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
              .getTop() < absListView.getPaddingTop());
        } else {
          // A direction of -1 asks about scrolling up; a positive scrollY also counts as not being
          // at the top.
          canScrollUp = android.support.v4.view.ViewCompat.canScrollVertically(targetView, -1) || targetView.getScrollY() > 0;
        }
      } else {
        canScrollUp = android.support.v4.view.ViewCompat.canScrollVertically(targetView, -1);
      }
    } else {
      canScrollUp = super.canChildScrollUp();
    }

    return canScrollUp;
  }

  public void setTargetView(View targetView) {
    this.targetView = targetView;
  }
}
