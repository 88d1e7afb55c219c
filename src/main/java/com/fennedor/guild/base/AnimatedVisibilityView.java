/*
 * Base for panels that slide up from the bottom edge over a dimmed backdrop. The constructor
 * inflates the subclass's layout through initView, show and dismiss animate that layout's
 * translationY, and toggle and closeIfShown choose between them by state. execute, the
 * VoidCallback entry, forwards to the release hook.
 */
package com.fennedor.guild.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fennedor.guild.json.VoidCallback;
import com.fennedor.guild.util.image.ImageLoader;

/**
 * Bottom panel over a dimmed, clickable background: show slides the layout of
 * getRootLayoutResId up from the bottom, dismiss slides it down and hides the whole view; a tap on
 * the background toggles it. Built hidden, from XML.
 */
public abstract class AnimatedVisibilityView extends FrameLayout implements VoidCallback {

    public enum VisibilityState {APPEAR, DISAPPEAR}

    VisibilityState state = VisibilityState.DISAPPEAR;
    protected LayoutInflater layoutInflater;
    protected ImageLoader imageLoader;
    protected View rootView;

    /**
     * initView runs inside this constructor, before a subclass's own field initializers, so an
     * override must not rely on them.
     */
    public AnimatedVisibilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        initView(attrs);
    }

    protected abstract int getRootLayoutResId();

    protected void initView(AttributeSet attrs) {
        setVisibility(GONE);
        setBackgroundColor(0x80000000);
        setOnClickListener(ToggleClickListener.create(this));
        // Inflated without attaching and then added with its own params, so it spans the full
        // width and sits at the bottom of this frame.
        rootView = layoutInflater.inflate(getRootLayoutResId(), this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.BOTTOM;
        addView(rootView, params);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Posted so the panel has its height before it slides in from below it.
        post(() -> {
            // Runs from the panel's own height to 0: a 300 px panel starts 300 px down, just out
            // of view, and rises into place.
            ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "translationY", rootView.getHeight(), 0);
            animator.addListener(new AppearAnimatorListener(this));
            animator.start();
        });
    }

    public void dismiss() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "translationY", 0, rootView.getHeight());
        animator.addListener(new DisappearAnimatorListener(this));
        animator.start();
    }

    /**
     * The view argument is unused; the signature matches the click listener set in initView.
     */
    void toggle(View view) {
        if (state == VisibilityState.APPEAR) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Closes the panel when it is shown; returns whether it was.
     */
    public boolean closeIfShown() {
        if (state != VisibilityState.APPEAR) {
            return false;
        }
        dismiss();
        return true;
    }

    /**
     * Empty hook for subclasses to free what they hold.
     */
    public void release() {
    }

    @Override
    public void execute() {
        release();
    }
}
