/*
 * Dialog fragment that shows a vertical list of text options. MenuBuilder collects MenuItem
 * entries and copies them into a new MenuDialog. initViews then adds one padded TextView per item
 * to the root container, with a background chosen from the item's place in the list. Tapping an
 * option dismisses the dialog before that item's listener runs.
 */
package com.fennedor.guild.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项对话框
 */

public class MenuDialog extends BaseDialogFragment {

    private List<MenuItem> items = new ArrayList<>(1);
    /**
     * Padding in pixels, rounded up from 12 dp and 15 dp when the dialog object is created.
     */
    int paddingVertical = DisplayUtils.dpToPxCeil(12);
    int paddingHorizontal = DisplayUtils.dpToPxCeil(15);
    private LinearLayout menuContainer;

    public MenuDialog() {

    }

    /**
     * Picks rounded corners by position. A single item rounds all corners; otherwise the first
     * item rounds the top, the last rounds the bottom, and middle items get none. For 3 items,
     * index 0 is rounded at the top, 1 is square and 2 is rounded at the bottom.
     */
    private void setItemBackground(View view, int index, int size) {
        if (size == 1) {
            view.setBackgroundResource(R.drawable.selector_fff_f6_corner_3dp);
        } else if (index == 0) {
            view.setBackgroundResource(R.drawable.selector_fff_f6_corner_3_3_0_0);
        } else if (index == size - 1) {
            view.setBackgroundResource(R.drawable.selector_fff_f6_corner_0_0_3_3);
        } else {
            view.setBackgroundResource(R.drawable.selector_fff_f6);
        }
    }

    /**
     * Runs dismiss() before the item's listener; the listener is never null-checked, so an item added
     * without one throws here on click.
     */
    private void handleItemClick(MenuItem item, View view) {
        dismiss();
        item.listener.onClick(view);
    }

    @Override
    protected void initViews() {
        menuContainer = findView(R.id.root);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = items.get(i);
            addMenuItem(item, i);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_menu_list;
    }

    /**
     * Needs menuContainer, so it works only after initViews has set it. The background is chosen
     * against items.size(), and this method does not add the item to items.
     */
    public void addMenuItem(MenuItem item, int index) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.LEFT);
        view.setTextSize(15);
        view.setTextColor(0xFF333333);
        view.setText(item.text);
        view.setOnClickListener(v -> handleItemClick(item, v));

        view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        int size = items.size();
        setItemBackground(view, index, size);

        menuContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    public static class MenuItem {

        public String text;
        public View.OnClickListener listener;

        public MenuItem() {

        }

        public MenuItem(String text, View.OnClickListener listener) {

            this.text = text;
            this.listener = listener;
        }
    }


    public static class MenuBuilder {

        /**
         * Starts with capacity 1; build copies the entries into each new dialog, so one builder
         * can make several dialogs.
         */
        List<MenuItem> items = new ArrayList<>(1);

        public MenuBuilder addItem(MenuItem item) {
            items.add(item);
            return this;
        }

        public MenuDialog build() {
            MenuDialog dialog = new MenuDialog();
            dialog.items.addAll(items);

            return dialog;
        }
    }
}
