/*
 * Activity that hosts one BaseFragment at a time in the container view, tracked under a fragment
 * tag. The tag is kept across state saves, so a restored activity can still find the fragment it
 * showed before. Setting pageType to the container id is also what BaseFragment reads as its
 * containerId.
 */
package com.fennedor.guild.base;

import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;

import java.util.UUID;

/**
 * a {@link BaseActivity} which displays a {@link BaseFragment}.
 */
public abstract class BaseFragmentActivity
        extends BaseActivity {
    private String tag;

    private void regenerateTag() {
        if (CommonUtils.isNotEmpty(tag)) {
            tag = UUID.randomUUID().toString();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tag = CommonUtils.getExtra(savedInstanceState, "tag");
        regenerateTag();
        // Both showFragment and BaseFragment read this container id through getPageType.
        pageType = R.id.container_fragment;
    }

    protected void showFragment(BaseFragment fragment) {
        // A null fragment is ignored, so the current fragment stays.
        if (fragment == null) {
            return;
        }

        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
            android.support.v4.app.Fragment oldFragment = fm.findFragmentByTag(tag);
            // Any fragment that already holds the tag is removed first, so only the new fragment
            // is left under that tag.
            if (oldFragment != null) {
                transaction.remove(oldFragment);
            }
            transaction.replace(getPageType(), fragment, tag);
            // Committing with state loss allowed lets this run after the state has been saved; in
            // that case the change may be lost on restore instead of throwing.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets initData read the same tag back after the activity is recreated.
        outState.putString("tag", tag);
    }
}
