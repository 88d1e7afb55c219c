/*
 * Base for diary list screens. Subclasses read their arguments in initArguments. When that
 * succeeds, the title bar gets a back button and, for logged-in users, an add button that leads to
 * ActivityPublish. Tapping a row opens ActivityDiaryDetail for the diary at that row's id.
 */
package com.fennedor.guild.ui.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.util.session.UserSession;

public abstract class DiaryListActivity extends TitleBarActivity<Diary> {

    private void openPublishPage() {
        openActivity(ActivityPublish.class);
    }

    void onAddClick(View view) {
        openPublishPage();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A false return from initArguments skips all title bar setup.
        if (initArguments()) {
            showBackButton();
            if (UserSession.isLoggedIn()) {
                // The add image is shown only when a user is logged in.
                titleBar.setRightImage(R.mipmap.img_add, ClickForwarder.create(this));
            }
        }
    }

    protected abstract boolean initArguments();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityDiaryDetail.start(activity, getItemAt(id));
    }
}
