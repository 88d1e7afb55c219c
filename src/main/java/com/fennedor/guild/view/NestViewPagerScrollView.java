/*
 * A ScrollView that hosts a pager-like child and decides, on every touch event, whether its
 * ancestors may intercept the gesture. Each dispatch compares this view's on-screen top with the
 * registered stuck view's top to work out whether the stuck view is pinned at the top. It then
 * uses the latest finger movement and the current scroll offset to allow or block parent
 * interception. armReset lets a caller release the block once, on the next qualifying event, while
 * the stuck view is pinned.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 内嵌ViewPager的ScrollView
 */
public class NestViewPagerScrollView extends ObservableScrollView {

  /**
   * Must be set through setStuckView before the first touch arrives, because every dispatch reads
   * its visible rect.
   */
  private View stuckView;
  private boolean stuck;
  private Rect stuckRect = new Rect();
  private Rect selfRect = new Rect();

  private int touchSlop;

  private boolean resetPending;

  private float lastX, lastY;

  public NestViewPagerScrollView(Context context) {
    this(context, null);
  }

  public NestViewPagerScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NestViewPagerScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  /**
   * Arms only while the last dispatch found the stuck view pinned; otherwise the call has no
   * effect.
   */
  public void armReset() {
    if (stuck) {
      resetPending = true;
    }
  }

  /**
   * Returning 0 stops the scroll view from scrolling on its own to bring a focused or requested
   * child rect on screen.
   */
  @Override protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
    return 0;
  }

  /**
   * 通过touchSlop判断操作意图, 决定是否禁止父容器拦截触摸事件.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    getGlobalVisibleRect(selfRect);
    stuckView.getGlobalVisibleRect(stuckRect);
    // Pinned means both global visible rects start on the same screen row.
    stuck = (selfRect.top == stuckRect.top);

    int nowY = getScrollY();

    final float x = ev.getX();
    final float y = ev.getY();

    // The deltas are between consecutive dispatched events. Example: scrollY 0, finger moves down
    // 10px and sideways 2px with touchSlop 8, so y - lastY is 10 > 0 and parent interception is
    // blocked.
    boolean dispatchToSuper = (nowY > 0 || y - lastY <= 0) && Math.abs(x - lastX) < touchSlop;

    if (dispatchToSuper) {
      if (resetPending) {
        // A pending reset lets ancestors intercept for this one event and is then cleared.
        requestDisallowInterceptTouchEvent(false);
        resetPending = false;
      } else {
        requestDisallowInterceptTouchEvent(stuck);
      }
    } else {
      requestDisallowInterceptTouchEvent(true);
    }

    lastX = x;
    lastY = y;

    return super.dispatchTouchEvent(ev);
  }

  public void setStuckView(View stuckView) {
    this.stuckView = stuckView;
  }
}
