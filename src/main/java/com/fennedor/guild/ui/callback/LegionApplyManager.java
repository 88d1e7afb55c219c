/*
 * Sends friend requests for users and reports the outcome. apply records the user in pendingUsers
 * so a repeat tap on the same user is refused with a wait toast, then runs the GuildApi call
 * through an Rx stream whose success and error handlers both end in handleApplyResult. That method
 * shows the outcome, notifies only the first callback on success, and removes the pending entry.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.json.DataCallback;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.InstanceCache;
import com.fennedor.guild.util.rx.RxHelper;

import java.util.ArrayList;
import java.util.List;

public class LegionApplyManager
{
	/**
	 * Users with a request in flight; contains relies on User.equals, and each entry leaves once
	 * its result or error arrives.
	 */
	private List<User> pendingUsers;
	private List<User> applyingUsers;

	private LegionApplyManager()
	{
		pendingUsers = new ArrayList<>(1);
		applyingUsers = new ArrayList<>(1);
	}

	public static LegionApplyManager getInstance()
	{
		return InstanceCache.getInstance(LegionApplyManager.class);
	}

	/**
	 * 处理申请加好友的结果
	 */
	private void handleApplyResult(ApiResult orgResult, User pendingUser, DataCallback... callbacks)
	{
		// 检测申请结果是否正常
		boolean result = CommonUtils.checkResult(orgResult, R.string.add_fail_pls_retry);

		if (result)
		{
			// 调用第一个回调监听
			DataCallback callback = CommonUtils.firstOrDefault(callbacks, null);

			CommonUtils.showToast(R.string.add_success);

			if (callback != null)
			{
				callback.onDataReady(orgResult);
			}
		}

		// 移除正在申请人:
		pendingUsers.remove(pendingUser);
	}

	/**
	 * 申请加好友
	 */
	public void apply(final User toApplyUser, BaseActivity activity, DataCallback... callbacks)
	{
		if (ActivityLogin.requireLogin(activity))
		{
			return;
		}

		// 检测申请加好友的用户是否同一个
		if (CommonUtils.showToastIf(pendingUsers.contains(toApplyUser), R.string.add_ing_pls_wait))
		{
			return;
		}

		// 申请加好友的用户放入集合
		pendingUsers.add(toApplyUser);

		// The request runs off the main thread and results are observed on the scheduler from
		// AndroidSchedulers before touching UI and the lists.
		rx.Subscription subscription = RxHelper.nothingInBackground()
				.map(ApplyUserMapper.of(toApplyUser))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.doOnError(new rx.functions.Action1<Throwable>()
				{
					@Override
					public void call(Throwable throwable)
					{
						pendingUsers.remove(toApplyUser);
					}
				})
				.subscribe(ApplySuccessHandler.of(this, toApplyUser, callbacks),
						ApplyErrorHandler.of(this, callbacks));

		// A null activity still starts the request; the subscription is simply not handed to an
		// activity.
		if (activity != null)
		{
			activity.onSubscription(subscription);
		}
	}

	/**
	 * 处理申请的结果
	 */
	void applyWithCallbacks(User applyUser, DataCallback[] callbacks, ApiResult apiResult)
	{
		handleApplyResult(apiResult, applyUser, callbacks);
	}

	/**
	 * 申请错误时
	 */
	void handleApplyError(DataCallback[] callbacks, Throwable throwable)
	{
		// Passes a null user; the pending entry for the failed user is removed in apply before
		// this runs.
		handleApplyResult(null, null, callbacks);
	}

	/**
	 * The upstream item is ignored; the captured user is the only input to the request.
	 */
	static ApiResult fetchApplyResult(User user, Object o)
	{
		return GuildApi.getInstance().addFriend(user);
	}
}
