/*
 * A search bar that switches between a tappable hint and an editable search field. Tapping the
 * hint or the cancel text both call toggleMode, which swaps the visibility of the hint, the search
 * container and, when one is set, a title bar. With no title bar, the container's own visibility
 * records which mode is active.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.util.ViewUtils;

public class SearchView extends RelativeLayout {

  private EditText searchInput;
  private View searchContainer;
  private TextView hintView;
  private TextView cancelView;

  /**
   * Stays 0 until toggleMode first reads a nonzero height from the title bar.
   */
  private int titleBarHeight;
  /**
   * May be null; toggleMode then uses the search container's visibility as the mode flag.
   */
  private TitleBar titleBar;

  public SearchView(Context context) {
    this(context, null);
  }

  public SearchView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(attrs);
  }

  private void initViews(AttributeSet attrs) {
    // The layout must be inflated into this view before the lookups below can find their children.
    inflate(getContext(), R.layout.view_search, this);

    hintView = (TextView) ViewUtils.findViewWithClick(this, R.id.txt_search_hint, SearchViewClickListener.create(this));
    searchInput = (EditText) ViewUtils.findView(this, R.id.edit_search);
    cancelView = (TextView) ViewUtils.findViewWithClick(this, R.id.txt_cancel, SearchViewClearClickListener.create(this));
    searchContainer = ViewUtils.findView(this, R.id.ll_search_container);
  }

  void onHintClick(View view) {
    toggleMode();
  }

  final void onCancelClick(View v) {
    toggleMode();
  }

  /**
   * Visibility of the title bar (or, without one, a hidden search container) is the mode flag:
   * visible means hint mode, and toggling swaps it with the search container.
   */
  void toggleMode() {
    // Read lazily because the title bar has no height until it has been laid out; a 0 result is
    // retried on the next toggle.
    if (titleBar != null && titleBarHeight == 0) {
      titleBarHeight = titleBar.getHeight();
    }

    // Example without a title bar: a container that is GONE means hint mode, so this toggle shows
    // the container and hides the hint.
    boolean hintMode = titleBar != null
        ? titleBar.getVisibility() == VISIBLE
        : searchContainer.getVisibility() != VISIBLE;
    if (hintMode) {
      // Entering search mode shows the container and hides both the hint and the title bar.
      searchContainer.setVisibility(VISIBLE);
      hintView.setVisibility(GONE);
      if (titleBar != null) {
        titleBar.setVisibility(GONE);
      }
    } else {
      // Leaving search mode restores the title bar first, then swaps the container back for the
      // hint.
      if (titleBar != null) {
        titleBar.setVisibility(VISIBLE);
      }
      searchContainer.setVisibility(GONE);
      hintView.setVisibility(VISIBLE);
    }
  }
}
