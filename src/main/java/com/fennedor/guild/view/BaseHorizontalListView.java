/*
 * Scrolls a row of item views horizontally. init places a single horizontal LinearLayout inside
 * the scroll view. setAdapter links a HorizontalAdapter back to this view and has it build one
 * view per item, which populate appends to that row and records in the adapter's views list.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fennedor.guild.util.CommonUtils;

import java.util.List;

public class BaseHorizontalListView extends HorizontalScrollView {

    private LinearLayout container;

    private int scrollDuration = 500;
    private PointF downPoint = new PointF();
    private PointF upPoint = new PointF();
    private int touchSlop;

    private OnItemClickListener itemClickListener;
    private HorizontalAdapter adapter;

    public BaseHorizontalListView(Context context) {
        super(context);
        init();
    }

    public BaseHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // -1 is MATCH_PARENT, so the row fills the scroll view in both directions.
        addView(container, -1, -1);
        touchSlop = ViewConfiguration.get(getContext()).getScaledDoubleTapSlop();
    }

    public void setAdapter(HorizontalAdapter adapter) {
        this.adapter = adapter;
        // populate reaches the row through parentList, so this link must be set before it runs.
        this.adapter.parentList = this;
        this.adapter.populate();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
    }

    public static abstract class HorizontalAdapter<T> {

        private BaseHorizontalListView parentList;

        protected List<T> items;
        protected List<View> views;

        /**
         * Needs items and a non-null views list to be set by the subclass beforehand, and a null
         * or empty items list adds nothing. Nothing is removed first, so each later call appends
         * another set of views after the existing ones.
         */
        void populate() {
            if (CommonUtils.isEmpty(items)) {
                return;
            }
            for (int i = 0, size = items.size(); i < size; i++) {
                final View v = getView(i);
                views.add(v);
                ((ViewGroup) parentList.getChildAt(0)).addView(v);
            }
        }

        public abstract View getView(int position);
    }

}
