package com.fennedor.guild.ui.callback;

import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.json.DataCallback;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.ui.legion.ActivityCreateLegion;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.rx.RxHelper;

public class GuildLegionManager
{
	/**
	 * Created eagerly with the class and returned by getInstance; the private constructor keeps it
	 * the only instance.
	 */
	private final static GuildLegionManager instance = new GuildLegionManager();

	private GuildLegionManager()
	{
	}

	/**
	 * Returns the subscription so the caller can register it; joinGuild passes it to
	 * activity.onSubscription.
	 */
	private rx.Subscription joinGuildRequest(Guild guild, DataCallback callback)
	{
		return RxHelper.nothingInBackground()
				.map(GuildRequestMapper.create(guild))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(ErrorRelay.create(callback),
						ErrorMapper.create(callback));
	}

	private rx.Subscription quitLegionRequest(Legion legion, DataCallback callback)
	{
		return RxHelper.nothingInBackground()
				.map(LegionErrorMapper.create(legion))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(LegionResultForwarder.of(callback),
						LegionErrorForwarder.of(callback));
	}

	/**
	 * The second parameter receives the upstream item and is ignored; the request depends only on
	 * the captured guild, and the same holds for the other request* helpers taking an Object.
	 */
	static ApiResult requestJoinGuild(Guild guild, Object o)
	{
		return GuildApi.getInstance().joinGuild(guild);
	}

	static ApiResult requestQuitLegion(Legion legion, Object o)
	{
		return GuildApi.getInstance().quitLegion(legion);
	}

	public static GuildLegionManager getInstance()
	{
		return instance;
	}

	static void forwardResult(rx.functions.Action1 consumer, ApiResult apiResult)
	{
		consumer.call(apiResult);
	}

	/**
	 * The Throwable is dropped and the consumer is called with null, so a consumer used on both
	 * paths must handle a real ApiResult and null.
	 */
	static void forwardError(rx.functions.Action1 consumer, Throwable e)
	{
		consumer.call(null);
	}

	public static void createLegion(BaseActivity activity)
	{
		if (ActivityLogin.requireLogin(activity))
		{
			return;
		}

		// Zero means nothing blocks; the first matching rule sets a string id and later ones are
		// skipped, so a user with no guild id gets the join-guild message whatever their role.
		int toastString = 0;

		String guildId = UserSession.getCurrentGuildId();

		if (CommonUtils.isEmpty(guildId))
		{
			toastString = R.string.u_must_join_guild_to_create_legion;
		}
		else if (RoleResources.isGuildAdmin())
		{
			toastString = R.string.u_are_mm_can_not_create_legion;
		}
		else if (RoleResources.isLegionLeader())
		{
			toastString = R.string.u_are_legion_manager_can_not_create_legion;
		}
		else if (CommonUtils.isNotEmpty(UserSession.getLegionId()))
		{
			toastString = R.string.u_can_not_create_legion_until_quit_origin_legion;
		}

		// Any positive resource id shows the explanation dialog; only when every check passed is
		// ActivityCreateLegion opened.
		if (toastString > 0)
		{
			new RootDialog.Builder()
					.setOkText("知道了")
					.setContentRes(toastString)
					.build()
					.show(activity);
		}
		else
		{
			activity.openActivity(ActivityCreateLegion.class);
		}
	}

	/**
	 * 点击后显示加载并发起公会请求
	 */
	void onQuitGuildConfirmed(BaseActivity activity, Guild guild, View view)
	{
		// Loading is shown before the request starts; the show*Result helpers in this class each
		// call dismissLoading before looking at the result.
		activity.showLoading(false);

		String guildId = guild.getId();

		rx.Subscription subscription = buildQuitGuildRequest(guild, ItemResultRelay.create(activity));

		activity.onSubscription(subscription);
	}

	static ApiResult requestQuitGuild(Guild guild, Object o)
	{
		return GuildApi.getInstance().quitGuild(guild);
	}

	/**
	 * 点击后显示加载并发起军团请求
	 */
	void onQuitLegionConfirmed(BaseActivity activity, Legion legion, View callback)
	{
		activity.showLoading(false);

		activity.onSubscription(quitLegionRequest(legion, ResultForwarder.create(activity)));
	}

	/**
	 * Same shape as the other builders: background call, observe on the main-thread scheduler, then
	 * success and error consumers.
	 */
	private rx.Subscription buildQuitGuildRequest(Guild guild, DataCallback callback)
	{
		return RxHelper.nothingInBackground()
				.map(GuildErrorMapper.create(guild))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(ResultHandler.create(callback),
						ErrorHandler.create(callback));
	}

	/**
	 * 以军团为数据源发起加入军团请求
	 */
	private rx.Subscription buildLegionRequest(Legion param, DataCallback callback)
	{
		// Unlike the other builders, the Legion travels as the stream item from RxHelper.just
		// instead of being captured in a mapper, which lets JoinLegionMapper be one shared
		// stateless instance.
		return RxHelper.just(param)
				.map(JoinLegionMapper.of())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(ResultAction.create(callback),
						ErrorAction.create(callback));
	}

	private rx.Subscription buildDismissLegionRequest(Legion param, DataCallback callback)
	{
		return RxHelper.nothingInBackground()
				.map(LegionMapper.create(param))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(ResultConsumer.create(callback), ErrorConsumer.create(callback));
	}

	/**
	 * 点击后显示加载并发起军团请求
	 */
	void onDismissLegionConfirmed(BaseActivity activity, Legion legion, View callback)
	{
		activity.showLoading(false);

		activity.onSubscription(buildDismissLegionRequest(legion, ResultRelay.create(activity)));
	}

	static ApiResult requestQuitLegionAndNotify(Legion param, Object o)
	{
		return GuildApi.getInstance().quitLegionAndNotify(param, 0);
	}

	static ApiResult requestJoinLegion(Legion param)
	{
		return GuildApi.getInstance().joinLegion(param);
	}

	static void showJoinGuildResult(BaseActivity activity, Guild guild, ApiResult apiResult)
	{
		// Loading is dismissed before the check, so it closes on failure too; the dialog is shown
		// only when checkResult returns true, with the guild name put in by the %s placeholder.
		activity.dismissLoading();

		if (CommonUtils.checkResult(apiResult, R.string.join_guild_fail_pls_retry))
		{
			new RootDialog.Builder()
					.setOkText("知道了")
					.setContent(String.format("您已成功加入公会：%s~", guild.getName()))
					.build()
					.show(activity);
		}
	}

	static void notifyJoinLegionResult(DataCallback callback, ApiResult apiResult)
	{
		callback.onDataReady(apiResult);
	}

	static void notifyJoinLegionError(DataCallback callback, Throwable e)
	{
		callback.onDataReady(null);
	}

	static void showApplyLegionResult(BaseActivity activity, ApiResult apiResult)
	{
		activity.dismissLoading();

		// Same success text as showJoinLegionResult; the dialog only follows a true checkResult,
		// and a failure uses the retry string id.
		if (CommonUtils.checkResult(apiResult, R.string.join_legin_fail_pls_retry))
		{
			new RootDialog.Builder()
					.setOkText("知道了")
					.setContent("申请成功，请等待军团长审核～")
					.build()
					.show(activity);
		}
	}

	static void showQuitLegionResult(BaseActivity activity, ApiResult apiResult)
	{
		activity.dismissLoading();

		// The boolean from checkResult is ignored; this call passes both a success and a failure
		// string id and builds no dialog of its own.
		CommonUtils.checkResult(apiResult, R.string.quit_legion_success, R.string.quit_legion_fail);
	}

	static void notifyLeaveLegionResult(DataCallback callback, ApiResult apiResult)
	{
		callback.onDataReady(apiResult);
	}

	static void notifyLeaveLegionError(DataCallback callback, Throwable e)
	{
		callback.onDataReady(null);
	}

	static void notifyQuitLegionResult(DataCallback callback, ApiResult apiResult)
	{
		callback.onDataReady(apiResult);
	}

	static void notifyQuitLegionError(DataCallback callback, Throwable e)
	{
		callback.onDataReady(null);
	}

	static ApiResult requestSetupLegion(Legion legion, Object o)
	{
		return GuildApi.getInstance().setupLegion(legion);
	}

	static void showSetUpLegionResult(BaseActivity activity, ApiResult apiResult)
	{
		activity.dismissLoading();

		// Only a failure string id is given and the boolean is unused, so this method adds no
		// success dialog of its own.
		CommonUtils.checkResult(apiResult, R.string.set_up_legion_fail_pls_retry);
	}

	static void notifySetUpLegionResult(DataCallback callback, ApiResult apiResult)
	{
		callback.onDataReady(apiResult);
	}

	static void notifySetUpLegionError(DataCallback callback, Throwable e)
	{
		callback.onDataReady(null);
	}

	static void showDismissLegionResult(BaseActivity activity, ApiResult apiResult)
	{
		activity.dismissLoading();

		CommonUtils.checkResult(apiResult, R.string.dismiss_legion_success, R.string.dismiss_legion_fail);
	}

	static void showJoinLegionResult(BaseActivity activity, ApiResult apiResult)
	{
		activity.dismissLoading();

		if (CommonUtils.checkResult(apiResult, R.string.join_legin_fail_pls_retry))
		{
			new RootDialog.Builder()
					.setOkText("知道了")
					.setContent("申请成功，请等待军团长审核～")
					.build()
					.show(activity);
		}
	}

	static void forwardLegionResult(DataCallback callback, ApiResult apiResult)
	{
		callback.onDataReady(apiResult);
	}

	static void forwardLegionError(DataCallback callback, Throwable e)
	{
		// Shared by ErrorForwarder and LegionErrorForwarder; like the other error helpers it turns
		// any Throwable into a null result.
		callback.onDataReady(null);
	}

	static void showQuitGuildResult(BaseActivity activity, ApiResult apiResult)
	{
		activity.dismissLoading();

		CommonUtils.checkResult(apiResult, R.string.quit_guild_fail_pls_retry);
	}

	/**
	 * 加入公会
	 */
	public void joinGuild(BaseActivity activity, Guild guild)
	{
		if (ActivityLogin.requireLogin(activity))
		{
			return;
		}

		String orgGuild = UserSession.getCurrentGuildId();
		String chooseGuild = guild.getId();

		// A user with no current guild id goes straight to the request, and GuildJoinCallback
		// reports the outcome; role checks only apply to users who already have a guild.
		if (CommonUtils.isEmpty(orgGuild))
		{
			activity.showLoading(false);

			activity.onSubscription(joinGuildRequest(guild, GuildJoinCallback.of(activity, guild)));
		}
		else if (RoleResources.isGuildManager())
		{
			CommonUtils.showToast(R.string.u_are_guild_manager_can_not_join_other_guild);
		}
		else if (RoleResources.isGuildVice())
		{
			CommonUtils.showToast(R.string.u_are_mm_can_not_join_other_guild);
		}
		else if (CommonUtils.isAllEqual(new String[]{orgGuild, chooseGuild}))
		{

		}
		else
		{
			// Any other guild while already in one: the user is told to quit first and no request
			// is made.
			new RootDialog.Builder()
					.setOkText("知道了")
					.setContent("您已加入一个公会,退出之后才能加入新的公会。")
					.build()
					.show(activity);
		}
	}

	/**
	 * 加入军团
	 */
	public void joinLegion(BaseActivity activity, Legion legion)
	{
		if (ActivityLogin.requireLogin(activity))
		{
			return;
		}

		String orgGuild = UserSession.getCurrentGuildId();
		String toGuild = legion.getGuildId();
		String orgLegion = UserSession.getLegionId();

		// No guild yet: the request is sent whatever guild the legion belongs to, with
		// ResponseListener as callback, and the return skips every later check.
		if (CommonUtils.isEmpty(orgGuild))
		{
			activity.showLoading(false);

			activity.onSubscription(buildLegionRequest(legion, ResponseListener.create(activity)));

			return;
		}
		else if (RoleResources.isGuildManager())
		{
			CommonUtils.showToast(R.string.u_are_guild_manager_can_not_join_legion);
			return;
		}
		else if (RoleResources.isGuildVice())
		{
			CommonUtils.showToast(R.string.u_are_mm_can_not_join_legion);
			return;
		}

		// From here the user has a guild and is neither guild manager nor vice. Example: guild g1,
		// no legion, target legion in g1 → loading and request with ForwardCallback; target legion
		// in g2 → quit-guild dialog.
		if (CommonUtils.isEmpty(orgLegion))
		{
			if (CommonUtils.isAllEqual(new String[]{orgGuild, toGuild}))
			{
				activity.showLoading(false);

				activity.onSubscription(buildLegionRequest(legion, ForwardCallback.create(activity)));
			}
			else
			{
				new RootDialog.Builder()
						.setOkText("知道了")
						.setContent("必须退出原公会才能加入另一个公会的军团。")
						.build()
						.show(activity);
			}
		}
		else if (RoleResources.isLegionLeader())
		{
			new RootDialog.Builder()
					.setOkText("知道了")
					.setContent("您是军团长,必须先解散您的军团,才能加入新的军团。")
					.build()
					.show(activity);
		}
		else
		{
			// Example with current legion l1 in guild g1: target l1 → already-in-legion dialog;
			// target l2 in g1 → must quit legion first; target l3 in g2 → must quit guild; none of
			// these send a request.
			if (CommonUtils.isAllEqual(new String[]{orgLegion, legion.getId()}))
			{
				new RootDialog.Builder()
						.setOkText("知道了")
						.setContent("你已经在该军团中。")
						.build()
						.show(activity);
				return;
			}

			if (CommonUtils.isAllEqual(new String[]{orgGuild, toGuild}))
			{
				new RootDialog.Builder()
						.setOkText("知道了")
						.setContent("必须退出原军团才能加入新的军团。")
						.build()
						.show(activity);

				return;
			}

			new RootDialog.Builder()
					.setOkText("知道了")
					.setContent("必须退出原公会才能加入另一个公会的军团。")
					.build()
					.show(activity);
		}
	}

	/**
	 * 确认退出公会
	 */
	public void confirmQuitGuild(BaseActivity activity, Guild guild)
	{
		if (ActivityLogin.requireLogin(activity))
		{
			return;
		}

		StringBuilder builder = new StringBuilder();

		builder.append("确定要退出当前公会吗？");

		// The question grows with the session's current legion: its creator is warned the legion
		// will be dismissed, any other member that they leave it too, and without a legion only
		// the question is shown.
		final Legion legion = UserSession.getCurrentLegion();

		if (legion != null)
		{
			if (UserSession.isCurrentUser(legion.getCreatorId()))
			{
				builder.append("退出之后你创建的军团也将被解散。");
			}
			else
			{
				builder.append("退出之后同时退出军团。");
			}
		}

		// No request is made here; the OK listener receives this manager, the activity and the
		// guild.
		new RootDialog.Builder()
				.setContent(builder.toString())
				.setOkText("确定")
				.setOkListener(GuildClickListener.create(this, activity, guild))
				.build()
				.show(activity);
	}

	/**
	 * 确认退出军团
	 */
	public void confirmQuitLegion(BaseActivity activity, Legion legion)
	{
		if (ActivityLogin.requireLogin(activity))
		{
			return;
		}

		// Only a confirmation dialog; the listener receives this manager, the activity and the
		// legion, as in confirmDismissLegion below.
		new RootDialog.Builder()
				.setContentRes(R.string.are_u_sure_to_quit_legion)
				.setOkTextRes(R.string.ok)
				.setOkListener(LegionClickListener.create(this, activity, legion))
				.build()
				.show(activity);
	}

	/**
	 * 确认解散军团
	 */
	public void confirmDismissLegion(BaseActivity activity, Legion legion)
	{
		if (ActivityLogin.requireLogin(activity))
		{
			return;
		}

		new RootDialog.Builder()
				.setOkTextRes(R.string.dismiss_legion)
				.setContentRes(R.string.are_u_sure_to_dismiss_legion)
				.setOkListener(LegionMenuClickListener.create(this, activity, legion))
				.build()
				.show(activity);
	}

	/**
	 * 建立军团
	 */
	public void setUpLegion(BaseActivity activity, Legion legion)
	{
		if (ActivityLogin.requireLogin(activity))
		{
			return;
		}

		activity.showLoading(false);

		// Both the result and the error wrappers are built around this one consumer; forwardResult
		// and forwardError above have that shape, passing it the ApiResult or null.
		rx.functions.Action1 consumer = SuccessConsumer.create(activity);

		RxHelper.nothingInBackground()
				.map(LegionRequestMapper.create(legion))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(ForwardResultConsumer.create(consumer),
						ForwardErrorConsumer.create(consumer));
	}
}
