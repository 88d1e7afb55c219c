/*
 * Shows the user's avatar, name, id, level and experience progress toward the next level. The data
 * comes first from the cached session user and then, when a refresh succeeds, from the user
 * returned by the tokenLogin request. Both sources are drawn through showUser.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseRefreshActivity;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;

public class ActivityUserExpInstruction extends BaseRefreshActivity {
    private ImageView avatarView;
    private TextView nameView;
    private TextView idView;
    private TextView levelView;
    private TextView expView;
    private ProgressBar expProgressBar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        this.avatarView = (ImageView) findView(R.id.iv_avatar);
        this.nameView = (TextView) findView(R.id.tv_user_name);
        this.idView = (TextView) findView(R.id.tv_user_id);
        this.levelView = (TextView) findView(R.id.tv_user_level);
        this.expProgressBar = (ProgressBar) findView(R.id.progress_bar);
        this.expView = (TextView) findView(R.id.tv_user_exp);
        this.titleBar.setTitle(R.string.personal_level);

        showBackButton();
        User currentUser = UserSession.getCurrentUser();
        // The cached data is drawn at once, so the screen is filled before any refresh result
        // arrives.
        showUser(currentUser);
    }

    @Override
    protected void onResponse(ApiResult result) {
        if (CommonUtils.isSuccess(result)) {
            User user = (User) result.data;
            showUser(user);
        }
    }

    private void showUser(User user) {
        // A null user leaves the views as they are.
        if (user != null) {
            activity.loadAvatar(avatarView, user.getAvatar());
            nameView.setText(user.getName());
            idView.setText(String.format("ID: %s", user.getId()));
            levelView.setText(user.getLevel() + "");

            int exp = user.getExp();
            int nextLevelExp = user.getNextLevelExp();
            // Experience past the threshold is clamped, so the bar never passes 100: exp 80 with
            // nextLevelExp 60 shows 60/60 and progress 100.
            if (exp > nextLevelExp) {
                exp = nextLevelExp;
            }
            // Float division keeps the fraction: 45 of 60 gives 0.75, which times 100 and cast to
            // int is 75. With nextLevelExp 0, the value is 0/0f, which is NaN, and the int cast
            // gives 0.
            int progress = (int) (exp / (float) nextLevelExp * 100);
            expProgressBar.setProgress(progress);
            expView.setText(String.format("%s/%s", exp, nextLevelExp));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_exp_instruction;
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().tokenLogin();
    }
}
