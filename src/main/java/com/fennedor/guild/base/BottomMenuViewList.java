/*
 * Fills the AnimatedVisibilityView panel with menu rows. Callers add MenuItems with addItem and
 * then call build, or pass a whole list to setItems, which builds at once. Each row's click goes
 * through one of two bridge listeners into onMenuItemClick or onMenuItemSelect, chosen by which
 * listener the item carries.
 */
package com.fennedor.guild.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of text rows with a cancel row. A row made with a click listener hands it the
 * tapped view (the host closes the menu); a row made with an OnMenuItemClickListener closes the
 * menu and reports the row's index.
 */
public class BottomMenuViewList extends AnimatedVisibilityView {
    /**
     * addItem only appends; new rows appear after the next build.
     */
    private List<MenuItem> items = new ArrayList<>();

    public BottomMenuViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getRootLayoutResId() {
        return R.layout.view_bottom_menu;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        rootView.findViewById(R.id.txt_cancel).setOnClickListener(v -> dismiss());
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    public void setItems(List<MenuItem> items) {
        // The list itself is kept, not copied, so later changes to it shift the indexes reported
        // for taps.
        this.items = items;
        build();
    }

    /**
     * Adds one row per item, in order, above the cancel row.
     */
    public void build() {
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.container_menu);
        // Cleared first, so calling build again does not stack duplicate rows.
        container.removeAllViews();
        int padding = DisplayUtils.dpToPxCeil(14);
        for (MenuItem item : items) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            view.setTextColor(0xFF333333);
            view.setPadding(0, padding, 0, padding);
            view.setText(item.title);
            // An item with a click listener takes that path; any other item falls to the select
            // path.
            view.setOnClickListener(item.clickListener != null ? BottomMenuItemClickListener.create(this, item)
                    : BottomMenuItemSelectListener.create(this, item));
            container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    void onMenuItemClick(MenuItem item, View view) {
        item.clickListener.onClick(view);
    }

    void onMenuItemSelect(MenuItem item, View view) {
        dismiss();
        // indexOf finds the item by identity, since MenuItem does not override equals. The second
        // of three rows reports 1, and an item added twice reports its first index.
        item.selectListener.onMenuItemClick(items.indexOf(item));
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int index);
    }

    public static class MenuItem {
        public String title;
        View.OnClickListener clickListener;
        OnMenuItemClickListener selectListener;

        public MenuItem(String title, View.OnClickListener clickListener) {
            this.title = title;
            this.clickListener = clickListener;
        }

        public MenuItem(String title, OnMenuItemClickListener selectListener) {
            this.title = title;
            this.selectListener = selectListener;
        }
    }
}
