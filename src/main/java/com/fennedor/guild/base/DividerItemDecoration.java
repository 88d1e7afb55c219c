/*
 * RecyclerView decoration that separates items horizontally. It reserves space on the right of
 * every item except the last and draws the given drawable into that gap.
 */
package com.fennedor.guild.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennedor.guild.util.CommonUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private Drawable divider;

  public DividerItemDecoration(Context context, int drawableId) {
    divider = CommonUtils.getDrawable(context, drawableId);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // The divider spans the parent's height, inside its top and bottom padding.
    int bLeft = parent.getPaddingTop();
    int bBottom = parent.getHeight() - parent.getPaddingBottom();
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      if (isLastItem(parent, child)) {
        continue;
      }

      RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The divider starts just past the child's right margin. For example, a right edge of 200
      // and a margin of 8 put it at x 208, and it extends by the drawable's intrinsic height.
      int bLeftPosition = child.getRight() + param.rightMargin;
      int bRightPosition = divider.getIntrinsicHeight() + bLeftPosition;
      divider.setBounds(bLeftPosition, bLeft, bRightPosition, bBottom);
      divider.draw(c);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (isLastItem(parent, view)) {
      outRect.set(0, 0, 0, 0);
    } else {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
  }

  /**
   * True when the view's adapter position is the final one, for example position 9 of 10 items.
   */
  protected boolean isLastItem(RecyclerView parent, View view) {
    int position = parent.getChildAdapterPosition(view);
    int itemCount = parent.getAdapter().getItemCount();
    return position + 1 == itemCount;
  }
}
