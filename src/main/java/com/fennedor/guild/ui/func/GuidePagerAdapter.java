/*
 * Supplies the pages of a guide pager: full-screen images on a white background, with the last
 * page adding a button that leaves the guide. getPages builds fresh page objects, and each one
 * creates its own view in createView. SurpriseGuidePage reuses the image view from ImageGuidePage
 * and lays a button over it, and that button's SurpriseGuideClickListener calls back into
 * onOpenClick.
 */
package com.fennedor.guild.ui.func;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.PageIndicator;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ImageViews;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PageIndicator {
  public GuidePagerAdapter(BaseActivity activity) {
    super(activity);
  }

  @Override public List<Page> getPages() {
    // Three pages are added, and the last is the one that carries the button.
    List<Page> pages = new ArrayList<>(4);
    pages.add(new ImageGuidePage(activity, R.mipmap.img_guide_0));
    pages.add(new ImageGuidePage(activity, R.mipmap.img_guide_1));
    pages.add(new SurpriseGuidePage(activity, R.mipmap.img_guide_3));
    return pages;
  }

  private static class ImageGuidePage implements Page {
    protected int imageRes;
    protected BaseActivity context;

    public ImageGuidePage(BaseActivity context, int imageRes) {
      this.context = context;
      this.imageRes = imageRes;
    }

    /**
     * Padding is 50dp converted by DisplayUtils.dpToPxCeil and applied on all four sides, and the
     * view fills its parent in both directions.
     */
    @Override public View createView() {
      ImageView imageView = ImageViews.createCenterInsideImageView(context);
      int padding = DisplayUtils.dpToPxCeil(50.0F);
      imageView.setPadding(padding, padding, padding, padding);
      imageView.setBackgroundColor(Color.WHITE);
      context.loadImage(imageView, imageRes);
      imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      return imageView;
    }
  }

  /**
   * Package-visible rather than private because SurpriseGuideClickListener refers to this type.
   */
  static class SurpriseGuidePage extends ImageGuidePage {
    public SurpriseGuidePage(BaseActivity context, int imageRes) {
      super(context, imageRes);
    }

    @Override public View createView() {
      View view = super.createView();
      // The image is wrapped so that the button can be placed over it with RelativeLayout rules.
      RelativeLayout relativeLayout = new RelativeLayout(context);
      relativeLayout.addView(view);
      relativeLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));

      TextView textView = new TextView(context);
      textView.setBackgroundResource(R.drawable.selector_capsule_h_40sp_primary);
      // The same 50dp value sets the button's side padding and its distance from the bottom edge.
      int padding = DisplayUtils.dpToPxCeil(50.0F);
      textView.setTextColor(Color.WHITE);
      textView.setPadding(padding, 0, padding, 0);
      // TextView.setTextSize without a unit uses scaled pixels, so this is 16sp.
      textView.setTextSize(16);
      textView.setText(R.string.open_surprise);
      textView.setGravity(Gravity.CENTER);
      textView.setOnClickListener(SurpriseGuideClickListener.create(this));
      RelativeLayout.LayoutParams layoutParams =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.bottomMargin = padding;
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      relativeLayout.addView(textView, layoutParams);
      return relativeLayout;
    }

    /**
     * Leaves the guide by having the hosting activity open ActivityMain through
     * openActivityAndFinish.
     */
    final void onOpenClick(View view) {
      context.openActivityAndFinish(ActivityMain.class);
    }
  }
}
