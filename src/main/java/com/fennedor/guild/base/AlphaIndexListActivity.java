/*
 * Extends the titled list screen with a letter side bar for jumping through an alphabetised list.
 * Each touch on the side bar shows the letter in a centred hint that fades in. The hint fades out
 * and is hidden one second after the latest touch, by way of HintHideTask and HintHideListener.
 * Unless a subclass claims the letter in handleLetter, the list then scrolls to the first item for
 * that letter, as found by getLetterPosition.
 */
package com.fennedor.guild.base;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.entity.AlphaIndexAble;
import com.fennedor.guild.view.ContactListSideBar;

public abstract class AlphaIndexListActivity<T extends AlphaIndexAble>
        extends BaseListWithTitleActivity<T> implements AdapterView.OnItemClickListener,
        ContactListSideBar.OnTouchingLetterChangedListener {
    protected TextView alphaHint;
    protected ContactListSideBar sideBar;
    TextView hintView;
    private ObjectAnimator hideAnim;
    private ObjectAnimator showAnim;
    /**
     * Built during field initialisation and passed to postDelayed on each letter touch, so a
     * single task object serves every fade-out.
     */
    private Runnable hideHintTask = HintHideTask.create(this);

    /**
     * Package-private so that HintHideTask can start the fade-out.
     */
    final void fadeOutHint() {
        hideAnim.start();
    }

    /**
     * Returns the adapter index of the first item for the letter, or a negative value when no item
     * matches, in which case the list does not move.
     */
    public abstract int getLetterPosition(String s);

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The superclass must run first, because it finds the list view and the title bar that are
        // used below.
        super.initData(savedInstanceState);

        titleBar.setLeftButDefaultListener(activity);
        sideBar = (ContactListSideBar) findView(R.id.sidebar_view_contact_list);
        hintView = (TextView) findView(R.id.txt_view_contact_list_hint);
        alphaHint = (TextView) findView(R.id.txt_item_city_choose_alpha);
        showAnim = ObjectAnimator.ofFloat(hintView, "alpha", 0F, 1F);
        hideAnim = ObjectAnimator.ofFloat(hintView, "alpha", 1F, 0F);
        // When the fade-out ends, the listener sets the hint to GONE, so the next touch takes the
        // fade-in branch again.
        hideAnim.addListener(new HintHideListener(this));

        sideBar.setOnTouchingLetterChangedListener(this);
    }

    /**
     * @return false if you want to handle the default logic
     */
    protected boolean handleLetter(String s, int position) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview_with_title_and_letter_index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onTouchingLetterChanged(String s, int position) {
        hintView.setText(s);
        // A hidden hint is shown and faded in. A hint that is already showing has any running
        // fade-out cancelled, so repeated touches keep it on screen.
        if (hintView.getVisibility() != View.VISIBLE) {
            hintView.setVisibility(View.VISIBLE);
            showAnim.start();
        } else {
            hideAnim.cancel();
        }

        hintView.removeCallbacks(hideHintTask);
        // Schedules the fade-out 1000 ms after this touch.
        listView.postDelayed(hideHintTask, 1000);

        if (handleLetter(s, position)) {
            return;
        }

        alphaHint.setText(s);
        int letterIndex = getLetterPosition(s);
        if (letterIndex >= 0) {
            // ListView positions count header rows, so the header count is added: a letter at
            // adapter index 5 with one header selects position 6.
            int position2 = letterIndex + listView.getHeaderViewsCount();
            listView.setSelection(position2);
        }
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return createAlphaIndexAdapter();
    }

    protected abstract AlphaIndexAdapter<T> createAlphaIndexAdapter();
}
