/*
 * ScrollView that passes each scroll change, after the base class has handled it, to one optional
 * BoundsListener.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.fennedor.guild.json.BoundsListener;

public class ObservableScrollView extends ScrollView {

  private BoundsListener scrollListener;

  public ObservableScrollView(Context context) {
    super(context);
  }

  public ObservableScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollListener != null) scrollListener.onBoundsChanged(this, l, t, oldl, oldt);
  }

  /**
   * Replaces any previous listener, and null stops the callbacks; the listener gets the new left
   * and top offsets, then the old ones.
   */
  public void setOnScrollChangeListener(BoundsListener boundsListener) {
    scrollListener = boundsListener;
  }
}
