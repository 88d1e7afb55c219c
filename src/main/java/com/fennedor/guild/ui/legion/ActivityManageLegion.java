/*
 * Edits a legion's contact phone and flag, and manages the games the legion has settled. The list
 * is a 4-column grid. createRefreshRequest puts a null placeholder at position 0, and that
 * position is drawn as the "add" cell. The header shows the legion and holds the edit toggle.
 * editMode switches grid taps between removing a game and opening its detail, and the removing
 * flag lets only one removal run at a time. Submitting sends the new phone and verification code
 * only when the number changed, plus any flag chosen under request code 2052. A successful update
 * redraws the header from the returned legion.
 */
package com.fennedor.guild.ui.legion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseGridAdapter;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionFlag;
import com.fennedor.guild.event.LegionInvadeEvent;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewFinder;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

import java.util.ArrayList;
import java.util.List;

//管理公会信息，代言游戏

public class ActivityManageLegion extends TitleBarActivity<Game> {

    /**
     * Read from the "data" extra; its flag URL is changed locally when a new flag is picked.
     */
    private Legion legion;
    /**
     * Copied from the legion in initData and used by the game requests and the add cell.
     */
    private String legionId;

    private ManageLegionHeader header;
    /**
     * Null until a flag is picked; a non-null flag alone is enough to make a submit go ahead.
     */
    private LegionFlag flag;
    /**
     * Toggled through toggleEditMode; it decides whether grid taps remove games and whether remove
     * icons are shown.
     */
    private boolean editMode;
    /**
     * True while a removal request is running; reset in onRemoveResult.
     */
    private boolean removing;

    public static void start(BaseActivity activity, Legion legion) {
        CommonUtils.startActivity(activity, ActivityManageLegion.class, legion, new Integer[0]);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        legion = (Legion) CommonUtils.getExtra(getIntent(), "data");
        // When the legion is missing, isDataMissing handles it and setup stops.
        if (CommonUtils.isDataMissing(activity, legion)) return;
        legionId = legion.getId();

        hideDivider();
        showBackButton();
        setTitleRes(R.string.manage_legion);
        listView.setBackgroundColor(0xffffffff);
        // The right text in the title bar triggers the submit.
        titleBar.setRightText(R.string.ok, ManageLegionSubmitClickListener.create(this));
        // Load-more is disabled; createMoreRequest returns null and the whole list comes from
        // refresh.
        listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
    }

    @Override
    protected void initHeader() {
        header = new ManageLegionHeader(activity);
        header.setLegion(legion);
        header.editView.setOnClickListener(ManageLegionClickListener.create(this));
        listView.addHeaderView(header.getRootView());
    }

    /**
     * Left empty on purpose: the add cell keeps the list from ever being empty, so no empty view
     * is shown.
     */
    @Override
    protected void updateEmptyView(ApiResult mapResult) {
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // Runs the call directly and edits its data. A null or empty list is replaced by a new
        // one, so the placeholder can still be added; for example, 3 games come back as 4 items
        // with null at 0.
        ApiResult result = GuildApi.getInstance().loadLegionGames(legionId, "0", Integer.MAX_VALUE);
        List<Game> games = (List<Game>) result.data;
        if (CommonUtils.isEmpty(games)) {
            games = new ArrayList<Game>(1);
        }
        // 第一个位置留给“添加”按钮
        games.add(0, null);
        result.data = games;
        return result;
    }

    @Override
    protected ApiResult createMoreRequest() {
        return null;
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof LegionInvadeEvent) {
            Game game = ((LegionInvadeEvent) event).game;
            // containsItem prevents duplicates, and inserting at 1 keeps the add cell first.
            if (!adapter.containsItem(game)) {
                adapter.insertItem(game, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // 2052 is the request code ActivitySelectLegionFlag.start uses.
            case 2052:
                LegionFlag newFlag = (LegionFlag) CommonUtils.getExtra(data, "data");
                // A missing flag keeps the previous choice.
                if (newFlag == null) return;
                flag = newFlag;
                // Only the local copy and the header preview change here; the flag is sent to the
                // server on submit.
                legion.setFlagUrl(flag.getUrl());
                header.setLegion(legion);
                break;
        }
    }

    /**
     * Example: the stored number and the input are both "111", so isAllEqual holds and code stays
     * null; with no flag picked, the submit stops with the no-need-update toast. If the input
     * differs, it must be a valid phone, and a code must be entered.
     */
    void onSubmitClick(View v) {
        String telephone = CommonUtils.getText(header.telephoneInput);
        String code = null;
        String legionTel = legion.getTelephone();
        String phone = null;

        if (!CommonUtils.isAllEqual(new String[]{legionTel, telephone})) {
            // An invalid number ends the submit here.
            if (CommonUtils.isPhoneValid(header.telephoneInput)) {
                if (CommonUtils.isEmptyWithToast((TextView) header.codeInput, R.string.pls_input_verify_code)) return;
                code = CommonUtils.getText(header.codeInput);
                phone = CommonUtils.getText(header.telephoneInput);
            } else {
                return;
            }
        }

        // With no new flag and the number unchanged (code stays null) there is nothing to save.
        if (flag == null && CommonUtils.isAnyEmpty(new String[]{telephone, code})) {
            CommonUtils.showToast(R.string.no_need_update);
            return;
        }

        showLoading(false);
        // phone and code are still null when the number is unchanged, and they are passed to
        // editLegionInfo that way.
        onSubscription(RxHelper.nothingInBackground().map(ManageLegionMapper.create(this, phone, code))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ManageLegionResultAction.create(this), ManageLegionErrorAction.create(this)));
    }

    void onSecondClick(View v) {
        toggleEditMode();
    }

    /**
     * o is the unused upstream value; legion and the current flag are read from the fields.
     */
    ApiResult updateLegionRequest(String phone, String code, Object o) {
        return GuildApi.getInstance().editLegionInfo(legion, flag, phone, code);
    }

    void onUpdateLegion(ApiResult mapResult) {
        if (CommonUtils.checkResult(mapResult, R.string.update_success, R.string.update_fail_pls_retry)) {
            // The header is redrawn from the legion the server returned, while the legion field
            // keeps the local copy.
            header.setLegion((Legion) mapResult.data);
        }
        // Runs on both outcomes; handleUpdateError passes null here.
        dismissLoading();
    }

    void handleUpdate(ApiResult mapResult) {
        onUpdateLegion(mapResult);
    }

    void handleUpdateError(Throwable throwable) {
        onUpdateLegion(null);
    }

    private void toggleEditMode() {
        // The header label switches between ok and edit, and notifyDataSetChanged rebinds the
        // cells so the remove icons appear or disappear.
        editMode = !editMode;
        if (editMode) {
            header.editView.setText(R.string.ok);
        } else {
            header.editView.setText(R.string.edit);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BaseListAdapter<Game> createAdapter() {
        // Four columns per row.
        return new LegionGameAdapter(activity, 4);
    }

    void deliverRemoveResult(Game game, ApiResult mapResult) {
        onRemoveResult(mapResult, game);
    }

    void deliverRemoveError(Game game, Throwable throwable) {
        onRemoveResult(null, game);
    }

    private void onRemoveResult(ApiResult mapResult, Game game) {
        // Only a failure message is given; on success the game is dropped from the grid.
        if (CommonUtils.checkResult(mapResult, R.string.remove_fail_pls_retry)) {
            adapter.removeItem(game);
        }
        // Cleared on either outcome so a later removal can start.
        removing = false;
    }

    static ApiResult removeGameRequest(Game game, Object o) {
        return GuildApi.getInstance().cancelInvade(game.getId());
    }

    private void removeGame(Game game) {
        // While a removal is running, showToastIf shows the please-wait message and returns true,
        // so the tap is ignored.
        if (CommonUtils.showToastIf(removing, R.string.pls_wait)) return;
        removing = true;
        onSubscription(RxHelper.nothingInBackground().map(LegionGameMapper.create(game))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(LegionGameResultAction.create(this, game), LegionGameErrorAction.create(this, game)));
    }

    class LegionGameAdapter extends BaseGridAdapter<Game> {

        public LegionGameAdapter(BaseActivity activity, int columnNumber) {
            super(activity, columnNumber);
        }

        void onItemAction(int position, Game game, View v) {
            // Position 0 is the add cell; it opens the search screen with the legion id as its
            // extra, whatever the mode.
            if (position == 0) {
                CommonUtils.startActivity(activity, ActivityLegionSearchGame.class, legionId, new Integer[0]);
                return;
            }
            if (editMode) {
                removeGame(game);
            } else {
                ActivityGameDetail.start(activity, game);
            }
        }

        @Override
        protected int getItemLayoutId(int position, int column) {
            return R.layout.item_settled_game;
        }

        @Override
        protected void bindView(View view, int position) {
            Game game = getItem(position);
            ImageView iconView = (ImageView) ViewFinder.findView(view, R.id.iv_game_icon);
            ImageView txtRemove = (ImageView) ViewFinder.findView(view, R.id.img_remove);
            TextView txtName = (TextView) findView(view, R.id.tv_name);
            // Both views are reset before the position check so each branch sets only what it
            // needs.
            txtRemove.setVisibility(View.GONE);
            txtName.setVisibility(View.INVISIBLE);
            // The game at position 0 is the null placeholder, so this branch never reads it.
            if (position == 0) {
                iconView.setBackgroundColor(0xffeeeeee);
                iconView.setImageResource(R.mipmap.img_text_add);
            } else {
                iconView.setBackgroundColor(0);
                txtRemove.setVisibility(editMode ? View.VISIBLE : View.GONE);
                activity.loadImage(iconView, game.getIcon(), R.mipmap.img_default_square_corner);
                txtName.setVisibility(View.VISIBLE);
                txtName.setText(game.getName());
            }

            // A new listener carrying this position and game is set on every bind.
            view.setOnClickListener(LegionGameClickListener.create(this, position, game));
        }
    }
}
