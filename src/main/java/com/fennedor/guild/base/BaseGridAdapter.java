/*
 * Lays a flat item list out as rows, each showing `columns` item views side by side with equal
 * width. Each row is a horizontal LinearLayout built once by createRow. getView then reuses it,
 * showing one cell per item and making cells past the end of the list invisible. Subclasses supply
 * cell layouts through the two-argument getItemLayoutId and can change each cell's layout params
 * through applyItemParams.
 */
package com.fennedor.guild.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class BaseGridAdapter<T> extends BaseListAdapter<T> {
    protected int page;
    private int columns;

    public BaseGridAdapter(BaseActivity activity, int columns) {
        super(activity);
        this.columns = columns;
    }

    /**
     * Inflates with no parent, so the root layout params from the XML are dropped. createRow
     * supplies the params instead.
     */
    protected View createItemView(int position, int index) {
        return inflater.inflate(getItemLayoutId(position, index), null);
    }

    /**
     * Stores the given value divided by columns and refreshes only when the result changes: with 3
     * columns, 7 becomes page 2.
     */
    public void setPage(int page) {
        int nextPage = page / columns;
        if (this.page != nextPage) {
            this.page = nextPage;
            notifyDataSetChanged();
        }
    }

    /**
     * Return true only after changing the params, because that return value is what triggers a new
     * layout of the cell.
     */
    protected boolean applyItemParams(LinearLayout.LayoutParams itemParams) {
        return false;
    }

    @Override
    protected final int getItemLayoutId(int position) {
        // to avoid it to be used
        return 0;
    }

    protected int getItemLayoutId(int position, int index) {
        return 0;
    }

    @Override
    public int getCount() {
        int size = items.size();
        int total = size / columns;
        // Rounds up, so that a partly filled last row still counts: 7 items in 3 columns give 3
        // rows.
        return size % columns > 0 ? total + 1 : total;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int pageIndex = position / columns;
        // A recycled row is assumed to be one that createRow built, with exactly `columns`
        // children.
        LinearLayout rootLayout = (LinearLayout) convertView;
        if (convertView == null) {
            rootLayout = (LinearLayout) createRow(pageIndex);
        }
        for (int column = 0; column < columns; ++column) {
            View child = rootLayout.getChildAt(column);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (applyItemParams(params)) {
                // only re-layout an item when its params were changed
                child.requestLayout();
            }
            // Maps the cell to its item: with 3 columns, row 2 covers items 6, 7 and 8, and for 7
            // items only item 6 is shown.
            int index = position * columns + column;
            if (index < items.size()) {
                child.setVisibility(View.VISIBLE);
                bindView(child, index);
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the cells in the
                // last row line up with the rows above.
                child.setVisibility(View.INVISIBLE);
            }
        }
        return rootLayout;
    }

    private View createRow(int pageIndex) {
        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);

        for (int column = 0; column < columns; ++column) {
            View child = createItemView(pageIndex, column);
            child.setVisibility(View.INVISIBLE);

            // A width of 0 with weight 1 splits the row width evenly across the columns.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            params.gravity = Gravity.CENTER;

            rootLayout.addView(child, params);
        }

        return rootLayout;
    }
}
