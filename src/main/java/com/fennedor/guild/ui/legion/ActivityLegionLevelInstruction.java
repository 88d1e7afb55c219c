/*
 * Shows the current legion's level, glory progress and the perks of five levels. initData binds
 * the session's current legion at once and then builds one row per level from resources. A
 * successful refresh binds the server detail again. bindLegion accepts either a Legion or a
 * LegionDetail.
 */
package com.fennedor.guild.ui.legion;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseRefreshActivity;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionDetail;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.image.ImageLoader;
import com.fennedor.guild.util.session.UserSession;

public class ActivityLegionLevelInstruction extends BaseRefreshActivity {

    private ImageView flagView;
    private TextView nameText;
    private TextView memberCountText;
    private ImageView levelIcon;
    private ProgressBar progressBar;
    private TextView gloryText;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        flagView = (ImageView) findView(R.id.iv_legion_flag);
        nameText = (TextView) findView(R.id.tv_legion_name);
        memberCountText = (TextView) findView(R.id.tv_legion_member_count);
        levelIcon = (ImageView) findView(R.id.iv_legion_level);
        progressBar = (ProgressBar) findView(R.id.progress_bar);
        gloryText = (TextView) findView(R.id.tv_legion_glory);
        showBackButton();
        Object obj = UserSession.getCurrentLegion();
        bindLegion(obj);

        // rates, texts and icons are read for indexes 0 to 4, so both resource arrays need at
        // least five entries.
        int[] rates = getResources().getIntArray(R.array.legion_charge_welfare);
        String[] texts = getResources().getStringArray(R.array.legion_level_welfare_0);
        int[] icons = {R.mipmap.img_legion_lv_1, R.mipmap.img_legion_lv_2, R.mipmap.img_legion_lv_3, R.mipmap.img_legion_lv_4, R.mipmap.img_legion_lv_5};
        LinearLayout container = (LinearLayout) findView(R.id.container);
        for (int i = 0; i < 5; i++) {
            TextView item = new TextView(activity);
            item.setTextSize(13);
            ImageLoader.getInstance().setLeftDrawable(item, icons[i], 1f);
            item.setGravity(Gravity.CENTER_VERTICAL);

            item.setCompoundDrawablePadding(DisplayUtils.dpToPxCeil(4));
            CharSequence quizText = SpannableBuilder.create().append(texts[i], 0xFF777777)
                    .append(String.format("充值额外奖励%s%%", rates[i]), AppPaths.HIGHLIGHT_COLOR).build();
            item.setText(quizText);
            container.addView(item);
        }
    }

    @Override
    protected void onResponse(ApiResult result) {
        if (CommonUtils.isSuccess(result)) {
            bindLegion(result.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_legion_level_instruction;
    }

    private void bindLegion(Object obj) {
        // Objects of other types, and null, leave the views unchanged.
        Legion legion = null;
        if (obj instanceof LegionDetail) {
            legion = ((LegionDetail) obj).getLegion();
        } else if (obj instanceof Legion) {
            legion = (Legion) obj;
        }

        if (legion != null) {
            activity.loadImage(flagView, legion.getFlagUrl(), R.mipmap.img_default_9x5);
            nameText.setText(String.format("军团名称: %s", legion.getName()));
            memberCountText.setText(String.format("成员: %s", legion.getMemCount()));
            int level = legion.getLevel();
            levelIcon.setImageResource(RoleResources.getLevelIcon(level));

            int glory = legion.getGlory();
            int nextLevelGlory = 0;
            // Below level 5, progress is glory over the next level's limit as a truncated
            // percentage. For example, glory 300 against a limit of 1000 gives 0.3, so the bar
            // shows 30.
            if (level < 5) {
                nextLevelGlory = RoleResources.getLevelLimit(level + 1);
                float rate = (float) glory / (float) nextLevelGlory;
                progressBar.setProgress((int)(100 * rate));
            } else {
                // At level 5 and above the bar is full, and the text shows the level-5 limit over
                // itself.
                progressBar.setProgress(100);
                nextLevelGlory = RoleResources.getLevelLimit(5);
                glory = nextLevelGlory;
            }

            gloryText.setText(String.format("%s/%s", glory, nextLevelGlory));
        }
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadLegionDetail(UserSession.getLegionId());
    }
}
