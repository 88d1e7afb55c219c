/*
 * Displays up to three top-ranked items in a header whose root has three child slots, each holding
 * an image and a content layout. setItems pads the list to three, by default swaps the first two
 * so the top item lands in the middle slot, then for each filled slot clears its content and calls
 * the subclass's bindItem and resizeImage. notifyChanged rebinds the same list without swapping
 * again. Subclasses supply binding and sizing for their item type.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class RankHeader<T> extends BaseView {
  protected List<T> items = new ArrayList<>(3);

  protected ImageView[] images;

  protected LinearLayout[] contentViews;

  /**
   * Pixel sizes are computed once per instance for subclasses to use when building their text
   * views.
   */
  int margin = DisplayUtils.dpToPxCeil(2);
  int padding = DisplayUtils.dpToPxCeil(10);
  int topMargin = DisplayUtils.dpToPxCeil(12);

  public RankHeader(BaseActivity activity) {
    super(activity);
    // register is called in the constructor, so the header is set up to receive events from
    // creation onward.
    register();
  }

  @Override
  protected void initViews() {
    // Index i of images and contentViews corresponds to slot i of the root's children used in
    // setItems.
    images = new ImageView[3];
    contentViews = new LinearLayout[3];

    images[0] = findView(R.id.iv_avatar_0);
    images[1] = findView(R.id.iv_avatar_1);
    images[2] = findView(R.id.iv_avatar_2);

    contentViews[0] = findView(R.id.content_0);
    contentViews[1] = findView(R.id.content_1);
    contentViews[2] = findView(R.id.content_2);
  }

  protected void notifyChanged() {
    // Passes false because the items were already swapped by the earlier setItems; swapping again
    // would move the top item back out of the middle.
    setItems(items, false);
  }

  protected abstract void bindItem(LinearLayout layout, T t, int rankIndex);

  protected abstract void resizeImage(ImageView imageView, T t, int rankIndex);

  /**
   * The given list is kept and changed in place: nulls are appended and the first two entries may
   * be swapped, so it must be mutable when it has fewer than three items. A null or empty list
   * hides the whole header with GONE. With no shouldSort argument, sorting defaults to true.
   */
  public void setItems(List<T> items, Boolean ... shouldSort) {
    this.items = items;

    final boolean on = CommonUtils.isNotEmpty(items);
    rootView.setVisibility(on ? View.VISIBLE : View.GONE);

    if (!on) return;

    // Pad to three slots; empty slots are hidden below
    while (items.size() < 3) {
      // E.g. [A, B] becomes [A, B, null]; after the swap it is [B, A, null], so A sits in the
      // middle, B on the left, and the right slot is hidden.
      items.add(null);
    }

    // Move the first-ranked item into the middle slot
    boolean realShouldSort = CommonUtils.firstOrDefault(shouldSort, true);
    if (realShouldSort) {
      Collections.swap(items, 0, 1);
    }

    for (int i = 0; i < 3; i++) {
      // Assumes the root view is a ViewGroup whose first three children are the slots, in the same
      // order as contentViews and images.
      View s = ((ViewGroup) rootView).getChildAt(i);

      T e = items.get(i);
      if (e == null) {
        // INVISIBLE keeps the empty slot's space so the filled slots keep their positions.
        s.setVisibility(View.INVISIBLE);
        continue;
      }
      s.setVisibility(View.VISIBLE);
      // Clearing first is needed because bindItem adds new child views; without it every rebind
      // would stack duplicates.
      contentViews[i].removeAllViews();
      bindItem(contentViews[i], e, i);
      resizeImage(images[i], e, i);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.header_rank;
  }

}
