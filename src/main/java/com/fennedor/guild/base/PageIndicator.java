/*
 * Builds a swipeable set of pages with a row of dots. createView asks the subclass once for its
 * pages and backs a ViewPager adapter with that list. It then adds one dot per page and places the
 * dots over the pager's bottom centre, and IndicatorPageListener receives the pager's page
 * changes.
 */
package com.fennedor.guild.base;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.util.DisplayUtils;

import java.util.List;

/**
 * Full-screen pager over the views of getPages(), with one dot per page at the bottom marking the
 * current page (see IndicatorPageListener).
 */
public abstract class PageIndicator {
    protected BaseActivity activity;
    /**
     * Both fields are null until createView has run.
     */
    PagerAdapter adapter;
    LinearLayout indicatorLayout;

    public PageIndicator(BaseActivity activity) {
        this.activity = activity;
    }

    public abstract List<Page> getPages();

    public View createView() {
        // The dots are made for the list's size at this moment, while the adapter keeps reading
        // the same list; a page added later gets no dot.
        final List<Page> pages = getPages();
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each call builds a new view, so a page the pager dropped is rebuilt from scratch
                // when it comes back.
                View view = pages.get(position).createView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new IndicatorPageListener(this));

        indicatorLayout = new LinearLayout(activity);
        // 3 dp on each side, so neighbouring dots sit 6 dp apart.
        int margin = DisplayUtils.dpToPxCeil(3.0f);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(activity);
            dot.setImageResource(R.drawable.selector_default_pager_indicator_dot);
            // The first dot starts selected because the pager opens on page 0.
            dot.setSelected(i == 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorLayout.addView(dot, params);
        }
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = DisplayUtils.dpToPxCeil(20.0f);
        root.addView(indicatorLayout, params);
        return root;
    }

    public interface Page {
        View createView();
    }
}
