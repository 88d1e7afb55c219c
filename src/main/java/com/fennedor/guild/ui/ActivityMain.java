/*
 * Hosts the app's main page: initData builds five bottom tabs, registers a download listener and
 * starts an update check. Events arriving in onEvent drive the chat tab's dot, reconnect push and
 * messaging, show dialogs or close the page. A VersionInfoHolder event is delayed through
 * MainEventCallback into showUpdateDialog, and saved fragment state is dropped in onCreate before
 * the base class sees it.
 */
package com.fennedor.guild.ui;

import android.content.Intent;
import android.os.Bundle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import com.feximin.downloader.DownloadListener;
import com.fennedor.guild.R;
import com.fennedor.guild.event.AccountChangeEvent;
import com.fennedor.guild.event.ExitEvent;
import com.fennedor.guild.event.GameInstallEvent;
import com.fennedor.guild.event.GuildDissolveEvent;
import com.fennedor.guild.event.GuildUpdateEvent;
import com.fennedor.guild.event.LegionChangedEvent;
import com.fennedor.guild.event.TabSwitchEvent;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.DialogBuilder;
import com.fennedor.guild.ui.chat.ConversationListFragment;
import com.fennedor.guild.ui.chat.manager.MessageManager;
import com.fennedor.guild.ui.discover.DiscoverFragment;
import com.fennedor.guild.ui.guild.GuildContainerFragment;
import com.fennedor.guild.ui.list.RankFragment;
import com.fennedor.guild.ui.me.MineFragment;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DownloadHelper;
import com.fennedor.guild.util.getui.GetuiPushManager;
import com.fennedor.guild.util.notification.NotManager;
import com.fennedor.guild.util.update.UpdateChecker;
import com.fennedor.guild.util.update.VersionInfoHolder;
import com.fennedor.guild.view.TabContainer;
import com.fennedor.guild.view.TabItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 主页。包含底部分发、更新等功能
 *
 */
public class ActivityMain extends BaseActivity {

	private TabContainer tabContainer;
	/**
	 * Created with this page, registered in initData, and removed on exit or account change events
	 * and on a confirmed back press.
	 */
	private DownloadListener downloadListener=new DownloadProgressListener(this);

	/**
	 * Starts at 0, so the first back press always counts as a long gap.
	 */
	private long lastBackPressTime;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// pageType is set before setup, which receives it as the fragment container.
		pageType=R.id.container_fragment;
		tabContainer=(TabContainer) findView(R.id.container_tab);
		// Sized for the five tabs added below.
		List<TabItemView.TabItemConfig> tabItems=new ArrayList<>(5);
		TabItemView.TabItemConfig.setTextStyle(11, R.drawable.selector_color_999_f81);

		TabItemView.TabItemConfig tabItem=new TabItemView.TabItemConfig(ConversationListFragment.class, "聊天", R
				.drawable.selector_nav_chat);
		tabItems.add(tabItem);
		tabItem=new TabItemView.TabItemConfig(DiscoverFragment.class, "发现", R.drawable.selector_nav_discover);
		tabItems.add(tabItem);
		tabItem=new TabItemView.TabItemConfig(GuildContainerFragment.class, "公会", R.drawable.selector_nav_guild);
		tabItems.add(tabItem);
		tabItem=new TabItemView.TabItemConfig(RankFragment.class, "榜单", R.drawable.selector_nav_rank);
		tabItems.add(tabItem);
		tabItem=new TabItemView.TabItemConfig(MineFragment.class, "我的", R.drawable.selector_nav_user);
		tabItems.add(tabItem);
		// The order of the tabs sets their indexes; index 0 is the chat tab, whose dot several events
		// show or hide.
		tabContainer.setup(fragmentManager, pageType, tabItems);

		DownloadHelper.addListener(downloadListener);
		UpdateChecker.attachTo(activity).checkUpdate(true);
	}

	@Override
	public void onEvent(Object event) {
		if(event instanceof GuildUpdateEvent) {
			// Hides the chat tab's dot before showing the dialog. The dialog cannot be cancelled,
			// so it must be dismissed with OK.
			this.tabContainer.setDotVisible(0, false);
			DialogBuilder.create(activity).setOkText(R.string.ok).setCancelable(false).setContent(R.string
					.u_are_kicked_offline_by_other_client).build().show();
		}else if(event instanceof GuildDissolveEvent || event instanceof LegionChangedEvent) {
			// Dissolving a guild or changing legion reconnects push and messaging before clearing
			// notification 999 and the chat dot.
			GetuiPushManager.getInstance().bindPush(activity, this);
			MessageManager.getInstance().connect();
			NotManager.getInstance().cancel(999);
			tabContainer.setDotVisible(0, false);
		}else if(event instanceof GameInstallEvent){
		}else if(event instanceof VersionInfoHolder) {
			// The update prompt is handed to showUpdateDialog after a 500 ms delay, on the main thread.
			Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(MainEventCallback.create(this, event));
		}else if(event instanceof ExitEvent||event instanceof AccountChangeEvent) {
			// The listener is removed before finish, so the download helper no longer calls into
			// this page.
			DownloadHelper.removeListener(downloadListener);
			finish();
		}else if(event instanceof TabSwitchEvent) {
			//聊天页上点的显示与隐藏
			tabContainer.setDotVisible(0,((TabSwitchEvent) event).refresh);
		}
	}

	void showUpdateDialog(Object event, Long verison){
		// Only the VersionInfoHolder branch passes an event here, so the cast holds.
		VersionInfoHolder holder=(VersionInfoHolder) event;
		UpdateChecker.attachTo(activity).showUpdateDialog(holder.versionInfo);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
	}

	@Override
	public void onBackPressed() {
		long current=System.currentTimeMillis();
		// For example, presses 1500 ms apart exit the page, while presses 2000 ms or more apart
		// only show the toast and reset the timer.
		boolean longTime=(current-lastBackPressTime)>2000;
		if(longTime) {
			CommonUtils.showToast(R.string.press_again_exit_app);
			lastBackPressTime=current;
		}else{
			{
				// A confirmed exit drops the listener and clears all downloads before the base
				// back handling runs.
				DownloadHelper.removeListener(downloadListener);
				DownloadHelper.clearAll();
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		// The key must be removed before super.onCreate, because that is where the support
		// fragment manager restores fragments from the bundle.
		if(savedInstanceState!=null) {
			// 丢弃保存的Fragment状态，启动时不恢复旧的Fragment
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reopening the page with a new intent always returns to the chat tab at index 0.
		this.tabContainer.setTabSelected(0);
	}
}
