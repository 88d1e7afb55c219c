/*
 * A game picker screen with two lists. The main list loads pages of games from GuildApi. A search
 * panel opened from the title-bar icon lays a mask and a second list over it. Typed text is
 * debounced, and search() cancels any request still running, runs the new one through the helper
 * mapper, and gets the result or error back on the main thread in applyResult. Tapping a game in
 * either list returns it to the caller with RESULT_OK and closes the screen. The hiding flag and
 * subscription2 are state shared with the helper listeners across calls.
 */
package com.fennedor.guild.ui.game;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseRefreshListActivity.RetrieveType;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.rx.TextChanges;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;
import com.fennedor.guild.view.NListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 游戏列表页面，包括游戏列表和游戏搜索页面
 */
public class ActivitySearchGame extends TitleBarActivity<Game> {
    /**
     * Search panel views, looked up in initData, so they are null until it has run.
     */
    EditText searchEdit;
    NListView listView2;
    View maskView;
    LinearLayout searchContainer;

    /**
     * Holds the search results, kept apart from the inherited adapter of the main list; created in
     * afterInit.
     */
    BaseListAdapter<Game> adapter3;

    /**
     * search() unsubscribes this before each new request, so a late reply for an older key cannot
     * overwrite the current results.
     */
    private rx.subscriptions.CompositeSubscription subscription2;
    /**
     * Set while the hide fade runs and cleared by HideAnimatorListener, which stops a second hide
     * from starting.
     */
    boolean hiding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_game;
    }

    @Override
    public void onBackPressed() {
        // While the search panel is open, back closes the panel instead of leaving the screen.
        if(searchContainer.isShown()) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this handler, so the parent decides which adapter the id is cast to an
        // index into.
        Game game = null;
        if(parent == listView2) {
            game = adapter3.getItem((int)id);
        } else if(parent == listView) {
            game = adapter.getItem((int)id);
        }
        if(game != null) {
            Intent intent = new Intent();
            intent.putExtra("data", game);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void afterInit() {
        // The search list reuses this activity as its click listener, which is why onItemClick
        // compares parents.
        listView2.setAdapter(adapter3 = createSearchAdapter());
        listView2.setOnItemClickListener(this);
        listView2.setOnLoadMoreListener(LoadMoreListener.create(this));

        // Debouncing by 300 ms means typing "abc" quickly starts one search for "abc" instead of
        // three; observeOn is needed because search() touches views.
        TextChanges.observeText(searchEdit)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SearchTextListener.create(this));
        super.afterInit();
    }

    @Override
    public void initWindow() {
        // Pan mode moves the window instead of resizing it when the keyboard opens for the search
        // field.
        setInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected BaseListAdapter<Game> createAdapter() {
        return new GameListAdapter(activity);
    }

    @Override
    protected ApiResult createMoreRequest() {
        // More pages use the id of the last game shown as the cursor; refresh passes "0" instead.
        return GuildApi.getInstance().loadGameItems(adapter.getLastItem().getId());
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadGameItems("0");
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();
        titleBar.setRightImage(R.mipmap.img_search, SearchIconClickListener.create(this));
        // These lookups must finish before afterInit wires listView2 and searchEdit; cancel and
        // mask clicks both end in hideSearch.
        searchContainer = (LinearLayout) findView(R.id.ll_search_container);
        searchEdit = (EditText) findView(R.id.et_content);
        findViewAndClick(R.id.tv_cancel, SearchCancelClickListener.create(this));
        listView2 = (NListView) findView(R.id.list_view_search);
        maskView = findViewAndClick(R.id.view_search_mask, SearchMaskClickListener.create(this));
    }

    void onMaskClick(View view) {
        hideSearch();
    }

    void onCancelClick(View view) {
        hideSearch();
    }

    void onSearchClick(View view) {
       showSearch();
    }

    protected BaseListAdapter<Game> createSearchAdapter() {
        return new GameListAdapter(activity);
    }

    /**
     * The passed text is ignored; search() reads the field again, so it always uses the current
     * text.
     */
    void onTextChanged(CharSequence s) {
        search(RetrieveType.REFRESH);
    }

    protected void search(RetrieveType type) {
        // HideAnimatorListener hides the container before clearing the field, so that clear does
        // not start a query.
        if(!searchContainer.isShown()) {
            return;
        }

        String key = CommonUtils.getText(searchEdit);
        // Cancelling comes before the empty-key check, so a reply still in flight cannot refill a
        // list this path has just cleared.
        if(subscription2 != null) {
            subscription2.unsubscribe();
        }

        // An empty key brings back the bare mask and clears old results instead of querying.
        if(CommonUtils.isEmpty(key)) {
            listView2.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
            adapter3.clearItems();
            return;
        }

        String lastId = "0";
        subscription2 = new rx.subscriptions.CompositeSubscription();

        // ENABLE is set first; a refresh then overrides it with HIDE, while MORE keeps ENABLE and
        // takes its cursor from the last result shown.
        listView2.setLoadMoreStatus(LoadMoreStatus.ENABLE);
        if(type == RetrieveType.REFRESH) {
            listView2.setLoadMoreStatus(LoadMoreStatus.HIDE);
        } else if (type == RetrieveType.MORE) {
            lastId = adapter3.getLastItem().getId();
        }
        // The request runs inside map() on whatever scheduler nothingInBackground() emits on; both
        // consumers carry the type, so applyResult knows whether to replace or append.
        rx.Subscription subscription = RxHelper.nothingInBackground()
                .map(SearchRequestMapper.create(this, key, lastId))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SearchResultConsumer.create(this, type), SearchErrorConsumer.create(this, type));
        subscription2.add(subscription);
    }

    /**
     * requestSearch is protected, so an override there changes the query made for every search.
     */
    ApiResult searchWithKey(String key, String lastId, Object lifeCircle) {
        return requestSearch(key, lastId);
    }

    protected ApiResult requestSearch(String key, String lastId) {
        return GuildApi.getInstance().searchGames(key, lastId, new String[0]);
    }

    void onSearchResult(RetrieveType type, ApiResult result) {
        applyResult(result, type);
    }

    private void applyResult(ApiResult result, RetrieveType type) {
        // When checkResult rejects the result nothing below runs, and the list and footer keep
        // their previous state.
        if(!CommonUtils.checkResult(result, R.string.search_fail_pls_retry)) {
            return;
        }
        List<Game> items = (List<Game>) result.data;
        // size counts only this page; count below counts every result shown.
        int size = CommonUtils.isNotEmpty(items) ? items.size() : 0;
        if(type == RetrieveType.REFRESH) {
            // A refresh replaces the results and scrolls back to the top.
            adapter3.setItems(items);
            listView2.setSelection(0);
        } else if(type == RetrieveType.MORE){
            adapter3.addItems(items);
        }

        int count = adapter3.getCount();
        // A page under 10 items is the last one. Example: a first page of 3 gives count 3, so
        // DISABLE. A page of 4 after 10 gives count 14, so NO_MORE. A full page of 10 gives
        // FETCHING.
        if(size < 10) {
            if(count >= 5) {
                listView2.setLoadMoreStatus(LoadMoreStatus.NO_MORE);
            } else {
                listView2.setLoadMoreStatus(LoadMoreStatus.DISABLE);
            }
        } else {
            listView2.setLoadMoreStatus(LoadMoreStatus.FETCHING);
        }

        listView2.setVisibility(adapter3.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void onSearchError(RetrieveType type, Throwable error) {
        // Errors go down the same path with a null result, so checkResult decides what happens.
        applyResult(null, type);
    }

    final void loadMore() {
        // Called by LoadMoreListener when the search list reaches its end.
        search(RetrieveType.MORE);
    }

    protected boolean hideSearch() {
        // Returns false while a fade is already running or the panel is closed, so repeated taps
        // or back presses start only one hide.
        if(hiding || !searchContainer.isShown())
            return false;

        CommonUtils.hideKeyboard(searchEdit);
        hiding = true;
        // Views are hidden and state is reset only when this 180 ms fade ends, in
        // HideAnimatorListener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f).setDuration(180);
        animator.addListener(new HideAnimatorListener(this));
        animator.start();
        return true;
    }

    protected boolean showSearch() {
        if(searchContainer.isShown()) {
            return false;
        }
        CommonUtils.showKeyboard(searchEdit);
        // The mask must be visible before its alpha goes from 0 to 1 over 300 ms.
        searchContainer.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(maskView, "alpha", 0.f, 1.f).setDuration(300).start();
        return true;
    }
}
