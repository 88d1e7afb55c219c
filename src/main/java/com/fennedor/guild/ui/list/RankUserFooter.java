/*
 * Footer card that shows one ranked user's position, avatar, name and popularity value; a null
 * user hides it.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.entity.RankUser;

/**
 * 显示当前用户的热度值排名
 *
 */
public class RankUserFooter extends BaseView {
    public RankUserFooter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
    }

    public void bindUser(RankUser user, int pos) {
        View rootView = findView(R.id.ll_footer_rank_user);
        // A null user hides the whole footer row and skips all binding.
        if (user == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        // Made visible again in case an earlier null user hid it. pos is zero-based and is shown
        // as pos + 1: 0 shows "1" and 999 shows "1000", while 1000 or more shows an ellipsis.
        rootView.setVisibility(View.VISIBLE);

        ((TextView) findView(R.id.tv_rank)).setText(pos < 1000 ? ((pos + 1) + "") : "···");

        ImageView imageView = (ImageView) findView(R.id.img_avatar);
        activity.loadAvatar(imageView, user.getAvatar());

        setTextView(R.id.txt_name, user.getName());
        setTextView(R.id.txt_desc, String.format("热度值：%s", user.getPopularValue()));

        View addBtn = findView(R.id.txt_add);
        // INVISIBLE hides the add button but keeps its space in the layout.
        addBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.footer_rank_user;
    }
}
