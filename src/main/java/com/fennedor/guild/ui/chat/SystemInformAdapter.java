/*
 * Renders each system notification as a list row and routes that row's taps and decisions.
 * bindView parses the notification's JSON data, clears buttons and listeners, then picks text,
 * avatar and actions by numeric type code. Small listener classes capture the data each tap needs
 * and call back into the adapter's open, accept and refuse methods. A decision shows a loading
 * state and runs an Rx chain that makes the API call; processUserApply, for one, rewrites the
 * notification's stored JSON on success. The chain then returns to the main thread, where
 * onProcessResult redraws the list and hides the loading state.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Activity_;
import com.fennedor.guild.entity.CandidateGift;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.discover.ActivityActivityDetail;
import com.fennedor.guild.ui.discover.ActivityDiaryDetail;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.ui.me.ActivityMyGiftPackage;
import com.fennedor.guild.ui.candidate.ActivityCandidateMessageList;
import com.fennedor.guild.ui.candidate.ActivityContributeList;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.Dot;
import com.fennedor.guild.view.EmojiReplyView;

import org.json.JSONObject;

/**
 * Each item is a SystemInform whose data field holds a JSON string. Rows differ only in which
 * views bindView fills and which listeners it attaches.
 */
public class SystemInformAdapter extends BaseListAdapter<SystemInform> {

    public SystemInformAdapter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Every type code maps to the same layout with an OK and a cancel button, so viewType is not
     * consulted.
     */
    @Override protected int getItemLayoutId(int viewType) {
        return R.layout.item_system_message_ok_cancel;
    }

    /**
     * Row views are recycled, so each state that an earlier item may have set must be cleared
     * before the type branch sets its own.
     */
    @Override protected void bindView(View convertView, int position) {
        View itemView = findView(convertView, R.id.root);
        ImageView ivAvatar = (ImageView) findView(convertView, R.id.iv_avatar);
        TextView tvTime = (TextView) findView(convertView, R.id.tv_time);
        TextView tvContent = (TextView) findView(convertView, R.id.tv_content);
        Dot dotNew = (Dot) findView(convertView, R.id.dot_new_msg);
        TextView tvOk = (TextView) findView(convertView, R.id.tv_ok);
        TextView tvCancel = (TextView) findView(convertView, R.id.tv_cancel);

        // Hide both buttons and drop every click listener first. Without this, a recycled row
        // could show another notification's buttons or open its target.
        tvOk.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        itemView.setOnClickListener(null);
        ivAvatar.setOnClickListener(null);
        tvOk.setOnClickListener(null);
        tvCancel.setOnClickListener(null);

        SystemInform item = getItem(position);
        // Keys are read with opt* calls throughout, so a missing key yields an empty string or 0
        // instead of throwing.
        JSONObject jo = CommonUtils.parseJsonObject(item.getData());

        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift
        // between read and unread.
        dotNew.setVisibility(item.isRead() ? View.INVISIBLE : View.VISIBLE);
        tvTime.setText(CommonUtils.formatTime(item.getTime()));

        // Type codes with no case here, such as 1042 and 1044, fall to the default. They keep the
        // reset state: no buttons and no click targets, with the system avatar and empty content.
        switch (item.getType()) {
            // Join request from another user. The presence of process_agree marks it as handled. A
            // value of 1 shows a passive agreed label, any other value shows a refused label, and
            // the handler's name is appended. Without the key, both buttons appear with listeners
            // attached.
            case 1024:
                User applicant = new User(jo);
                bindAvatar(ivAvatar, applicant);
                String legionName = jo.optString("legion_name");
                tvContent.setText(String.format("%s 申请加入军团: %s。", applicant.getName(), legionName));
                if (jo.has("process_agree")) {
                    boolean agreed = jo.optInt("process_agree") == 1;

                    if (agreed) {
                        tvOk.setVisibility(View.VISIBLE);
                        tvOk.setText("已同意");
                    } else {
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel.setText("已拒绝");
                    }

                    tvContent.append("\n\n处理人:" + jo.optString("process_user_name"));
                } else {
                    tvOk.setText(R.string.agree);
                    tvOk.setVisibility(View.VISIBLE);
                    tvCancel.setText(R.string.refuse);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvOk.setOnClickListener(ChatInformClickListener.create(this, item));
                    tvCancel.setOnClickListener(ChatInformActionListener.create(this, item));
                }

                break;

            case 1025:
                setSystemAvatar(ivAvatar);

                // agree 1 means accepted. A value of 0, a missing key or any other number reads as
                // refused, and the entry button is still shown in both outcomes.
                boolean applyAgreed = jo.optInt("agree") == 1;
                String appliedLegionName = jo.optString("legion_name");
                String desc = String.format("你加入 %s 军团的申请被%s了。", appliedLegionName, applyAgreed ? "同意" : "拒绝");
                tvContent.setText(desc);

                tvOk.setVisibility(View.VISIBLE);
                tvOk.setText("进入军团");
                // The listener receives the whole JSON object, not a pre-read id.
                tvOk.setOnClickListener(ChatJsonOpenListener.create(this, jo));
                break;

            // Legion invitation to this user, keyed on agree rather than process_agree.
            // processLegionApply writes agree into the stored JSON on success. Once it is present,
            // only the outcome label shows. Before that, the buttons route to acceptLegionInform
            // and refuseLegionInform through the listener classes.
            case 1026:
                User inviter = new User(jo);
                String inviterLegion = jo.optString("legion_name");

                // desc was declared in case 1025. Java switch cases share one block scope, so
                // later cases assign it without declaring it again.
                desc = String.format("%s 邀请你加入 %s 军团。", inviter.getName(), inviterLegion);
                tvContent.setText(desc);

                bindAvatar(ivAvatar, inviter);

                if (jo.has("agree")) {
                    boolean agreed = jo.optInt("agree") == 1;

                    if (agreed) {
                        tvOk.setVisibility(View.VISIBLE);
                        tvOk.setText("已同意");
                    } else {
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel.setText("已拒绝");
                    }
                } else {
                    tvOk.setText(R.string.agree);
                    tvOk.setVisibility(View.VISIBLE);
                    tvCancel.setText(R.string.refuse);
                    tvCancel.setVisibility(View.VISIBLE);

                    tvCancel.setOnClickListener(RejectInformClickListener.create(this, item));
                    tvOk.setOnClickListener(AcceptInformClickListener.create(this, item));
                }
                // Set outside the if, so the whole row opens the legion in both the pending and
                // handled states. The legion_id string is captured at bind time.
                itemView.setOnClickListener(LegionIdClickListener.create(this, jo.optString("legion_id")));
                break;

            // System notice of a role change. RoleResources turns the numeric legion_role into its
            // display name, and a missing key passes 0.
            case 1028:
                setSystemAvatar(ivAvatar);

                desc = String.format("你在 %s 军团的职位变更为 %s 。", jo.optString("legion_name"), RoleResources.getRoleName(jo.optInt("legion_role")));
                tvContent.setText(desc);

                tvOk.setVisibility(View.VISIBLE);
                tvOk.setText("进入军团");
                tvOk.setOnClickListener(LegionInfoClickListener.create(this, jo));
                break;

            // Removal from a legion shows text only. No button or row click is set, so the row
            // stays inert after the reset.
            case 1027:
                setSystemAvatar(ivAvatar);

                desc = String.format("你被踢出 %s 军团。", jo.optString("legion_name"));
                tvContent.setText(desc);
                break;

            case 1029:
                setSystemAvatar(ivAvatar);

                // legion_level is boxed into an Integer for %s, so level 5 prints as 5 and a
                // missing level prints 0.
                desc = String.format("你的军团 %s 等级提升为 %s 。", jo.optString("legion_name"), jo.optInt("legion_level"));
                tvContent.setText(desc);

                tvOk.setVisibility(View.VISIBLE);
                tvOk.setText("进入军团");
                tvOk.setOnClickListener(LegionDetailClickListener.create(this, jo));
                break;

            // Cases 1030 and 1031 differ only in their listener. Both open the gift package
            // screen, one with "guild" and one with "legion".
            case 1030:
                setSystemAvatar(ivAvatar);

                desc = String.format("你收到一个公会专属礼包: %s 。", jo.optString("game_gift_name"));
                tvContent.setText(desc);

                tvOk.setVisibility(View.VISIBLE);
                tvOk.setText("查看礼包");
                tvOk.setOnClickListener(GuildGiftClickListener.create(this));
                break;

            case 1031:
                setSystemAvatar(ivAvatar);

                desc = String.format("你收到一个军团专属礼包: %s 。", jo.optString("game_gift_name"));
                tvContent.setText(desc);

                tvOk.setVisibility(View.VISIBLE);
                tvOk.setText("查看礼包");
                tvOk.setOnClickListener(LegionGiftClickListener.create(this));
                break;

            case 1032:
                setSystemAvatar(ivAvatar);

                // Game is built from the same JSON object, and the listener captures it whole.
                Game joined = new Game(jo);
                desc = String.format("你的军团入驻了新的游戏: %s 。", joined.getName());
                tvContent.setText(desc);

                tvOk.setVisibility(View.VISIBLE);
                tvOk.setText("查看游戏");
                tvOk.setOnClickListener(GameDetailClickListener.create(this, joined));
                break;

            // Comment on this user's post. The whole row is the click target and carries the
            // dynamic_id string. The comment text passes through EmojiReplyView.toEmojiText before
            // it is appended.
            case 1033:
                User applier = new User(jo);
                bindAvatar(ivAvatar, applier);

                String commentContent = jo.optString("comment_content");
                String dynamicId = jo.optString("dynamic_id");

                tvContent.setText(SpannableBuilder.create()
                        .append(applier.getName()).append(" 评论了你的动态; ")
                        .append(EmojiReplyView.toEmojiText(commentContent))
                        .build());

                itemView.setOnClickListener(ChatTextClickListener.create(this, dynamicId));
                break;

            // Reply to this user's comment. Unlike case 1033, the target is the OK button rather
            // than the whole row.
            case 1034:
                User replyer = new User(jo);
                bindAvatar(ivAvatar, replyer);

                String newCommentContent = jo.optString("new_comment_content");
                dynamicId = jo.optString("dynamic_id");

                tvContent.setText(SpannableBuilder.create()
                        .append(replyer.getName())
                        .append(" 回复了你的评论: ")
                        .append(EmojiReplyView.toEmojiText(newCommentContent))
                        .build());

                tvOk.setVisibility(View.VISIBLE);
                tvOk.setText("查看动态");
                tvOk.setOnClickListener(ChatTextTapListener.create(this, dynamicId));
                break;

            // Activity notice. The title is the whole content, and the row click carries the
            // parsed Activity_ object.
            case 1035:
                setSystemAvatar(ivAvatar);

                Activity_ activity = new Activity_(jo);

                tvContent.setText(activity.getTitle());
                itemView.setOnClickListener(ChatActivityClickListener.create(this, activity));
                break;

            // System notice that a legion has met its creation conditions. The entry button's
            // listener receives the whole JSON object.
            case 1036:
                setSystemAvatar(ivAvatar);

                String legion = jo.optString("legion_name");
                desc = String.format("你的军团 %s 已满足了创建条件。", legion);
                tvContent.setText(desc);

                tvOk.setVisibility(View.VISIBLE);
                tvOk.setText("进入军团");
                tvOk.setOnClickListener(ChatJsonTapListener.create(this, jo));
                break;

            // Gift sent to this user. The donor name and vote count are appended in the highlight
            // colour, followed by the gift description on a new line.
            case 1037:
                User donator = new User(jo);
                bindAvatar(ivAvatar, donator);

                CandidateGift gift = new CandidateGift(jo);

                // The vote count is converted to a string by concatenating it with "" so it can be
                // passed to append.
                tvContent.setText(SpannableBuilder.create().append("你收到").append(donator.getName(), AppPaths.HIGHLIGHT_COLOR).append("送出的价值").append(gift.getVoteCount() + "", AppPaths.HIGHLIGHT_COLOR).append("票的礼物:\n").append(gift.desc()).build());
                // The lambda reads guild_candidate_id from jo when tapped, not when bound.
                itemView.setOnClickListener(v -> ActivityContributeList.start(this.activity, jo.optString("guild_candidate_id")));
                break;

            case 1038:
                User leaver = new User(jo);
                bindAvatar(ivAvatar, leaver);

                String message = jo.optString("guild_candidate_comment_content");
                tvContent.setText(SpannableBuilder.create().append(leaver.getName()).append(" 给你留言了: ").append(EmojiReplyView.toEmojiText(message)).build());

                // The Candidate is built from jo only when the row is tapped, then passed to the
                // message list screen.
                itemView.setOnClickListener(v -> CommonUtils.startActivity(this.activity, ActivityCandidateMessageList.class, new com.fennedor.guild.entity.Candidate(jo)));
                break;

            // replyer was declared in case 1034 and is reused here through the shared switch
            // scope.
            case 1039:
                replyer = new User(jo);
                bindAvatar(ivAvatar, replyer);

                tvContent.setText(String.format("%s 赞了你的动态。", replyer.getName()));

                itemView.setOnClickListener(ChatJsonClickListener.create(this, jo));
                break;

            // Cases 1040 and 1041 are plain system text with no button and no row click.
            case 1040:
                setSystemAvatar(ivAvatar);

                tvContent.setText(String.format("本月会长变更为%s。", jo.optString("user_name")));
                break;

            case 1041:
                setSystemAvatar(ivAvatar);

                tvContent.setText(String.format("您所在的军团 %s 被军团长 %s 解散。", jo.optString("legion_name"), jo.optString("user_name")));
                break;

            // Another user's answer to a legion invitation. agree 1 picks the agreed wording, and
            // anything else picks the refused wording. The row opens the legion by its id string.
            case 1043:
                User joiner = new User(jo);
                bindAvatar(ivAvatar, joiner);

                boolean joinAgreed = jo.optInt("agree") == 1;
                String joinLegionId = jo.optString("legion_id");
                String joinLegionName = jo.optString("legion_name");

                tvContent.setText(String.format("%s %s加入你的军团: %s。", joiner.getName(), joinAgreed ? "同意" : "拒绝", joinLegionName));

                itemView.setOnClickListener(LegionIdClickListener.create(this, joinLegionId));
                break;

            case 1046:
                setSystemAvatar(ivAvatar);

                // user_level is boxed for %s, so a missing level prints 0.
                tvContent.setText(String.format("你的等级提升为: %s", jo.optInt("user_level")));
                break;

            // Worked cases: user_role 2 gives the president sentence, and 3 gives the
            // candidate-president sentence. 1 replaces the prefix and reports the role in
            // old_user_role as revoked. With any other role, the sentence ends after the guild
            // wording, followed only by the closing full stop.
            case 1045:
                setSystemAvatar(ivAvatar);

                int role = jo.optInt("user_role");
                String name = jo.optString("guild_name");

                StringBuilder sb = new StringBuilder();
                sb.append("你被设置为 ").append(name).append(" 公会的 ");

                if (role == 2) {
                    sb.append("会长");
                } else if (role == 3) {
                    sb.append("候选会长");
                } else if (role == 1) {
                    // The builder is emptied because a revocation uses a different prefix from an
                    // appointment.
                    sb.delete(0, sb.length());
                    sb.append("你在 ").append(name).append(" 公会的 ");

                    // An old role other than 2 or 3 appends no title, so the sentence goes
                    // straight from the guild wording to the revoked suffix.
                    int previous = jo.optInt("old_user_role");
                    if (previous == 2) {
                        sb.append("会长");
                    } else if (previous == 3) {
                        sb.append("候选会长");
                    }

                    sb.append(" 职位被撤消");
                }

                sb.append("。");
                tvContent.setText(sb);
                break;

            default:
                setSystemAvatar(ivAvatar);
                tvContent.setText("");
                break;
        }
    }

    /**
     * Loads the user's avatar and makes it a tap target for that user. Rows that call
     * setSystemAvatar instead keep the null avatar listener set during the reset.
     */
    private void bindAvatar(ImageView ivAvatar, User user) {
        activity.loadAvatar(ivAvatar, user.getAvatar());
        ivAvatar.setOnClickListener(ChatUserClickListener.create(this, user));
    }

    /**
     * Opens the diary detail screen for a dynamic id; openDiaryById2 below does the same.
     */
    void openDiaryById(String dynamicId, View view) {
        ActivityDiaryDetail.startById(activity, dynamicId);
    }

    void openDiaryById2(String dynamicId, View view) {
        ActivityDiaryDetail.startById(activity, dynamicId);
    }

    /**
     * Reads dynamic_id from the JSON and delegates, so a missing key passes an empty id.
     */
    void openDiaryDetail(JSONObject jo, View view) {
        openDiaryById(jo.optString("dynamic_id"), view);
    }

    /**
     * Each legion opener ends in ActivityLegionDetail.startWithId. The JSON variants read
     * legion_id at call time, so an absent key opens with an empty id.
     */
    final void openLegionById(JSONObject jo, View view) {
        String legionId = jo.optString("legion_id");
        ActivityLegionDetail.startWithId(activity, legionId);
    }

    void openLegionDetail(String legionId, View view) {
        ActivityLegionDetail.startWithId(activity, legionId);
    }

    void openLegionDetail2(String legionId, View view) {
        ActivityLegionDetail.startWithId(activity, legionId);
    }

    void openLegionFromInform(JSONObject jo, View view) {
        String legionId = jo.optString("legion_id");
        ActivityLegionDetail.startWithId(activity, legionId);
    }

    void openCandidateMessageList(View view) {
        activity.openActivity(ActivityCandidateMessageList.class);
    }

    /**
     * The parameter activity shadows the adapter's field. this.activity is the context, and
     * activity is the Activity_ handed to the detail screen.
     */
    void openActivityDetail(Activity_ activity, View view) {
        CommonUtils.startActivity(this.activity, ActivityActivityDetail.class, activity, new Integer[0]);
    }

    /**
     * Loads the bundled system avatar as a circle image for rows that come from the system rather
     * than from a user.
     */
    private void setSystemAvatar(ImageView ivAvatar) {
        activity.loadCircleImage(ivAvatar, R.mipmap.img_conversation_system_message_avatar);
    }

    /**
     * Both gift openers target the same screen and differ only in the string argument.
     */
    void openGuildGiftPackage(View view) {
        ActivityMyGiftPackage.start(activity, "guild");
    }

    void openGiftPackageLegion(View view) {
        ActivityMyGiftPackage.start(activity, "legion");
    }

    void openLegionFromInform2(JSONObject jo, View view) {
        String legionId = jo.optString("legion_id");
        ActivityLegionDetail.startWithId(activity, legionId);
    }

    void openLegionFromInform3(JSONObject jo, View view) {
        String legionId = jo.optString("legion_id");
        ActivityLegionDetail.startWithId(activity, legionId);
    }

    void openUserDetail(User applier, View view) {
        ActivityUserDetail.start(activity, applier);
    }

    void openGameDetail(Game game, View view) {
        ActivityGameDetail.start(activity, game);
    }

    /**
     * Shows the loading state, then maps the upstream emission through ChatInformMapper with the
     * notification and decision. It switches to the main thread before the subscriber runs.
     * showLoading here is balanced by dismissLoading in onProcessResult.
     */
    private void submitLegionInform(final SystemInform inform, boolean agree) {
        activity.showLoading(false);

        RxHelper.nothingInBackground()
                .map(ChatInformMapper.create(inform, agree))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ChatDetailConsumer.create(this), ChatErrorHandler2.create(this));
    }

    /**
     * Same chain as submitLegionInform, but mapped through InformDecisionFunc, which runs
     * processUserApply. observeOn moves delivery to the main thread before any view is touched.
     */
    private void submitUserInform(final SystemInform inform, boolean agree) {
        activity.showLoading(false);

        RxHelper.nothingInBackground()
                .map(InformDecisionFunc.create(inform, agree))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ChatListConsumer.create(this), ChatErrorConsumer.create(this));
    }

    void openContributeList(View view) {
        activity.openActivity(ActivityContributeList.class);
    }

    /**
     * The accept and refuse methods differ only in the agree flag they pass on.
     */
    void acceptLegionInform(SystemInform item, View view) {
        submitLegionInform(item, true);
    }

    void refuseLegionInform(SystemInform inform, View view) {
        submitLegionInform(inform, false);
    }

    void acceptUserInform(SystemInform item, View view) {
        submitUserInform(item, true);
    }

    void refuseUserInform(SystemInform inform, View view) {
        submitUserInform(inform, false);
    }

    /**
     * Both error callbacks pass a null result into onProcessResult, so dismissLoading also runs
     * when the request throws.
     */
    void onProcessError(Throwable cause) {
        onProcessResult((ApiResult) null);
    }

    void onProcessError2(Throwable cause) {
        onProcessResult((ApiResult) null);
    }

    void handleProcessResult(ApiResult result) {
        onProcessResult(result);
    }

    void handleProcessResult2(ApiResult result) {
        onProcessResult(result);
    }

    /**
     * checkResult gates the redraw. When it returns true, notifyDataSetChanged rebinds rows from
     * their possibly rewritten data. dismissLoading runs either way.
     */
    void onProcessResult(ApiResult result) {
        if (CommonUtils.checkResult(result, R.string.operate_fail)) {
            notifyDataSetChanged();
        }
        activity.dismissLoading();
    }

    /**
     * 处理用户申请
     *
     * @param apply 申请消息
     * @param agree 是否同意申请
     */
    static ApiResult processUserApply(SystemInform apply, boolean agree, Object o) {
        // The notification's serial id identifies the application. The legion and user ids come
        // from its JSON data.
        String applyId = apply.getSerialId();
        JSONObject joData = CommonUtils.parseJsonObject(apply.getData());
        String legionId = joData.optString("legion_id");
        String userId = joData.optString("user_id");

        ApiResult apiResult;
        if (agree) {
            apiResult =
                    GuildApi.getInstance().admitLegionMember(legionId, userId, applyId);
        } else {
            apiResult =
                    GuildApi.getInstance().rejectLegionMember(legionId, userId, applyId);
        }

        // On success, process_agree (1 or 0) and the current user's name are written into the JSON
        // and saved back with setData. The next bindView then shows the handled label instead of
        // buttons. On failure, the notification is left unchanged.
        if (apiResult.isSuccess()) {
            joData.remove("process_agree");
            CommonUtils.putJson(
                    joData, "process_agree", agree ? 1
                            : 0);
            CommonUtils.putJson(
                    joData, "process_user_name", UserSession.getUserName());
            apply.setData(joData.toString());
        }

        return apiResult;
    }

    /**
     * 处理军团邀请
     *
     * @param invite 邀请消息
     * @param agree  是否同意邀请
     */
    static ApiResult processLegionApply(SystemInform invite, boolean agree, Object o) {
        // Mirrors processUserApply for invitations. The API call takes the legion id and the
        // notification's serial id.
        JSONObject data = CommonUtils.parseJsonObject(invite.getData());
        String legionId = data.optString("legion_id");
        String inviteId = invite.getSerialId();

        ApiResult apiResult;
        if (agree) {
            apiResult =
                    GuildApi.getInstance().agreeLegionInvite(legionId, inviteId);
        } else {
            apiResult =
                    GuildApi.getInstance().refuseLegionInvite(legionId, inviteId);
        }

        // On success, agree (1 or 0) is written back into the stored JSON, which case 1026 of
        // bindView reads to show the outcome label.
        if (apiResult.isSuccess()) {
            data.remove("agree");
            CommonUtils.putJson(data, "agree", agree ? 1
                    : 0);
            invite.setData(data.toString());
        }

        return apiResult;
    }
}
