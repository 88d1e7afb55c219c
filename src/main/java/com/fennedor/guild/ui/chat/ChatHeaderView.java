/*
 * Collapsible chat header whose container height is animated between 0 and a height of 40dp. The
 * state field is a small state machine: hide() runs only from expanded (0) and show() only from
 * collapsed (2). Both set state to 4 while animating, so repeated calls during an animation are
 * ignored. The end listeners then set the final state, and per-frame heights come back through the
 * two height methods.
 */
package com.fennedor.guild.ui.chat;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.util.DisplayUtils;

public class ChatHeaderView extends BaseView {

	private LinearLayout headerContainer;
	/**
	 * Target height in pixels when expanded, rounded up from 40dp. hide() starts from it and
	 * show() ends on it.
	 */
	private int collapsedHeight = DisplayUtils.dpToPxCeil(40.0F);
	// 0: expanded, 2: collapsed, 4: animating
	int state = 2;
	HeaderExpandListener listener;

	public ChatHeaderView(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.header_chat;
	}

	@Override
	protected void initViews() {
		headerContainer = (LinearLayout) findView(R.id.ll_container);
	}

	public void addListener(HeaderExpandListener listener) {
		this.listener = listener;
	}

	/**
	 * With immediate set, the duration is 0, so the height jumps to 0. The end listener still runs
	 * and sets state 2.
	 */
	public void hide(boolean immediate) {
		if (state == 0) {
			state = 4;
			ValueAnimator va = ValueAnimator.ofInt(collapsedHeight, 0)
					.setDuration(immediate ? 0 : 300);
			va.addUpdateListener(ChatHeaderHideUpdater.create(this));
			va.addListener(new ChatHeaderHideListener(this));
			va.start();
		}
	}

	public void show() {
		if (state == 2) {
			state = 4;
			ValueAnimator va = ValueAnimator.ofInt(0, collapsedHeight)
					.setDuration(300);
			va.addUpdateListener(ChatHeaderShowUpdater.create(this));
			va.addListener(new ChatHeaderShowListener(this));
			va.start();
		}
	}

	void handleHeightAnimation(ValueAnimator animation) {
		headerContainer.getLayoutParams().height = (int) animation
				.getAnimatedValue();
		headerContainer.requestLayout();
	}

	final void updateHeightAnimation(ValueAnimator animation) {
		headerContainer.getLayoutParams().height = (int) animation.getAnimatedValue();
		headerContainer.requestLayout();
	}

	public interface HeaderExpandListener {
		void onHeaderExpanded();
	}
}
