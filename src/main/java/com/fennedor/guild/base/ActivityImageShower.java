/*
 * Shows a list of image URLs or local paths in a full-screen pager. The static starters pack the
 * list and start index into the Intent, initLayout builds the pager and a top label in code, and
 * initData jumps to the start index. PageChangeAdapter and ViewTapBridge forward page changes and
 * taps back into onPageSelected and ViewTapListener. toggleFade then fades the label out or in,
 * with animState recording which end it last reached.
 */
package com.fennedor.guild.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.picker.PickedImage;
import com.fennedor.guild.util.picker.PickerItem;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen pager of zoomable images (URLs or local paths) with a "n/total" bar on top; a tap on
 * an image fades the bar out or back in.
 */
public class ActivityImageShower extends BaseActivity {
    /**
     * 1 while the bar is shown, 0 once it has faded out (set by FadeListener).
     */
    int animState = 1;
    /**
     * The view that toggleFade animates; initLayout points it at the index label.
     */
    View fadeView;
    private TextView indexView;
    private ViewPager pager;
    private List<String> images;

    public static void start(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ActivityImageShower.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Paths keep the folder's item order, so position still selects the same image.
     */
    public static void start(Context context, PickerItem folder, int position) {
        ArrayList<String> paths = new ArrayList<>();
        for (PickedImage image : folder.getItems()) {
            paths.add(image.getPath());
        }
        start(context, paths, position);
    }

    public static void show(Context context, String url) {
        ArrayList<String> images = new ArrayList<>(1);
        images.add(url);
        start(context, images, 0);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initLayout() {
        // Requires the "images" extra, which every start overload puts.
        images = getIntent().getStringArrayListExtra("images");
        pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new PageChangeAdapter(this));

        indexView = new TextView(this);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(16);
        indexView.setGravity(Gravity.CENTER);
        indexView.setBackgroundColor(0x80000000);
        int padding = DisplayUtils.dpToPxCeil(12);
        indexView.setPadding(padding, padding, padding, padding);
        fadeView = indexView;

        FrameLayout root = new FrameLayout(this);
        root.addView(pager);
        // Added after the pager, so FrameLayout draws the label on top of the images.
        root.addView(indexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
    }

    @Override
    protected void initData(android.os.Bundle savedInstanceState) {
        // The label is set directly so it is right even for position 0, where setCurrentItem finds
        // the page already current and reports no change. For position 2 of five images it reads
        // 3/5.
        int position = getIntent().getIntExtra("position", 0);
        onPageSelected(position);
        pager.setCurrentItem(position, false);
    }

    /**
     * Positions are zero-based, hence the +1.
     */
    void onPageSelected(int position) {
        indexView.setText((position + 1) + "/" + images.size());
    }

    private void toggleFade() {
        // animState 0 means the label is hidden, so this tap fades it in to alpha 1; otherwise it
        // fades out to 0.
        boolean show = animState == 0;
        // Made visible first, so a fade-in from alpha 0 can be seen.
        fadeView.setVisibility(View.VISIBLE);
        fadeView.animate().alpha(show ? 1 : 0).setListener(new FadeListener(this, show));
    }

    /**
     * Receives taps on an image through ViewTapBridge.
     */
    class ViewTapListener {
        /**
         * The tap position is ignored; any tap toggles the label.
         */
        void onViewTap(View view, float x, float y) {
            toggleFade();
        }
    }

    /**
     * Builds a fresh PhotoView per page and removes it when ViewPager drops that page, so only
     * pages near the current one hold views.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private final ViewTapListener tapListener = new ViewTapListener();

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = new PhotoView(ActivityImageShower.this);
            view.setOnViewTapListener(ViewTapBridge.create(tapListener));
            loadImage(view, images.get(position));
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
