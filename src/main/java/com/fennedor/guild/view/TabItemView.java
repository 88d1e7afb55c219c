/*
 * Builds one tab cell from a TabItemConfig: it inflates an icon, a title and a new-message dot,
 * fills them from the config's instance fields, and styles the title from text settings shared by
 * every config.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseFragment;
import com.fennedor.guild.base.GuildRuntimeException;

/**
 * View of item in {@link TabContainer}
 */
public class TabItemView extends RelativeLayout {

  private ImageView icon;

  private TextView title;

  private Dot newMsgDot;

  public TabItemView(Context context, TabItemConfig tabItemConfig) {
    super(context);
    setGravity(Gravity.CENTER_HORIZONTAL);
    final Class<? extends BaseFragment> fragmentClass = tabItemConfig.fragmentClass;
    // A missing fragment class fails construction with GuildRuntimeException before anything is
    // inflated.
    if (fragmentClass == null) throw new GuildRuntimeException("name field must not be empty");
    // The shared textColor resource has to be set through setTextStyle before any tab is built.
    ColorStateList color = getResources().getColorStateList(TabItemConfig.textColor);
    inflate(getContext(), R.layout.item_tab, this);
    icon = (ImageView) findViewById(R.id.img_item_tab);
    title = (TextView) findViewById(R.id.txt_item_tab);
    newMsgDot = (Dot) findViewById(R.id.dot_new_msg);
    // set resource
    final int drawableResId = tabItemConfig.iconRes;
    icon.setImageResource(drawableResId);
    title.setText(tabItemConfig.title);
    // TextView.setTextSize with a plain number uses scaled pixels.
    title.setTextSize(TabItemConfig.textSize);
    if (color == null) {
      title.setTextColor(Color.BLACK);
    } else {
      title.setTextColor(color);
    }
  }

  public void setDotVisible(boolean visible) {
    // GONE rather than INVISIBLE, so a hidden dot takes no space.
    newMsgDot.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public static class TabItemConfig {
    /**
     * Static, so one setTextStyle call styles every tab made afterwards, while tabs already built
     * keep their style.
     */
    public static int textSize;
    public static int textColor;
    public Class<? extends BaseFragment> fragmentClass;
    public String title;
    public int iconRes;

    public TabItemConfig(Class<? extends BaseFragment> fragmentClass, String title, int iconRes) {
      this.fragmentClass = fragmentClass;
      this.title = title;
      this.iconRes = iconRes;
    }

    public static void setTextStyle(int textSize, int textColor) {
      TabItemConfig.textSize = textSize;
      TabItemConfig.textColor = textColor;
    }
  }
}
