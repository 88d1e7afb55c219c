/*
 * Abstract base screen that runs a fixed setup sequence in onCreate, tracks its own lifecycle
 * state, and offers shared helpers for loading dialogs, Glide image loading, view lookup,
 * inflation and starting other screens. onCreate locks portrait, registers the event subscriber
 * and disposable set, then calls initWindow, initLayout, initView, initData and afterInit in that
 * order, so subclasses can rely on the layout being set before initView and initData run. The
 * recorded lifecycle state gates showLoading through isActive. onPause releases subscriptions and
 * disposables only when the screen is finishing. Bus events of four types close the screen without
 * a transition animation.
 */
package com.fennedor.guild.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fennedor.guild.R;
import com.fennedor.guild.event.AccountChangeEvent;
import com.fennedor.guild.event.ExitEvent;
import com.fennedor.guild.event.GuildUpdateEvent;
import com.fennedor.guild.json.VoidCallback;
import com.fennedor.guild.util.AppSetup;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisposableSet;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.glide.AvatarTransform;
import com.fennedor.guild.util.glide.CircleTransform;
import com.fennedor.guild.util.rx.EventSubscriber;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.update.VersionInfoHolder;
import com.fennedor.guild.view.TitleBar;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity implements RxBus.SubscriptionListener {

    /**
     * Self reference used wherever a Context or the activity is needed. It is set at the start of
     * onCreate, so it is null before then.
     */
    public BaseActivity activity;
    /**
     * Read through getPageType. This class never assigns it, so it stays 0 unless a subclass sets
     * it.
     */
    protected int pageType;

    protected android.support.v4.app.FragmentManager fragmentManager;
    protected LayoutInflater inflater;
    /**
     * Created and registered in onCreate. It collects the rx subscriptions passed to
     * onSubscription and is unregistered in onPause once the screen is finishing.
     */
    protected EventSubscriber rxManager;
    /**
     * Holds callbacks added through addDisposable until disposeAll runs in onPause when the screen
     * is finishing.
     */
    protected DisposableSet disposables;

    protected TitleBar titleBar;

    /**
     * The loading dialog from the latest showLoading call. dismissLoading dismisses it but keeps
     * the reference.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Updated by each lifecycle callback below and read by isActive.
     */
    private LifecycleState lifecycleState;
    /**
     * Both transforms are created lazily on first use and then reused for every later circle or
     * avatar load.
     */
    private CircleTransform circleTransform;
    private AvatarTransform avatarTransform;


    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 获取布局文件Id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super, so code running during the init steps below already sees the
        // screen as active.
        lifecycleState = LifecycleState.Create;

        activity = BaseActivity.this;
        fragmentManager = getSupportFragmentManager();

        lockPortrait();//所有页面都无法横屏

        // rxManager must exist before the init hooks run, because any subscription reported to
        // onSubscription is added to it.
        rxManager = EventSubscriber.create(this).register();
        disposables = DisposableSet.create();

        // windows层样式控制
        initWindow();
        // initLayout must come before initView, since findView lookups there need setContentView
        // to have run. A subclass that overrides initLayout takes over that duty.
        initLayout(); // 布局控制
        initView(); // 初始化view
        initData(savedInstanceState); // 初始化数据
        afterInit(); // 初始化之后调用

        AppSetup.ignore(this);

    }

    public void setInputMode(int mode) {
        getWindow().setSoftInputMode(mode);
    }

    protected void lockPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void initLayout() {
        setContentView(getLayoutId());
    }

    protected void initView() {
    }


    protected void afterInit() {
    }

    public void initWindow() {
        setInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    /**
     * 查找布局组件.
     *
     * @param <T> view
     * @param id  id
     * @return view
     */
    protected <T extends View> T findView(int id) {
        return ViewUtils.findView(activity, id);
    }

    public <T extends View> T findViewAndClick(int id, View.OnClickListener onClickListener) {
        View v = ViewUtils.findView(this, id);
        v.setOnClickListener(onClickListener);
        return (T) v;
    }

    protected <T extends View> T findViewFormatted(int id, String formatMethod, Object... ids) {
        return ViewUtils.bindMethodClick(this, id, formatMethod, ids);
    }


    /**
     * 显示加载中跳动的点
     *
     * @param isCanBack : 显示过程是否能点击手机返回键
     */
    public void showLoading(boolean isCanBack) {
        // isActive is false after onStop, onSaveInstanceState or onDestroy, so no dialog is shown
        // in those states.
        if (isActive()) {//连续点击时,可能调用该方法时已结束
            // Any earlier dialog is dismissed first, so only one loading dialog from this screen
            // is tracked at a time.
            dismissLoading();
            loadingDialog = LoadingDialog.newInstance(isCanBack);
            loadingDialog.show(activity);
        }

    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The overloads all lead to the four-argument forms. A placeholder id of 0 means no
     * placeholder or error image, and an empty transformation array means no transform.
     */
    public void loadImage(ImageView iv, int resourceId) {
        loadImage(iv, resourceId, 0);
    }


    public void loadImage(ImageView iv, int resourceId, int placeHolderId) {
        loadImage(iv, resourceId, placeHolderId, new Transformation[0]);
    }

    public void loadImage(ImageView iv, int resourceId, int placeHolderId, Transformation... t) {
        // Requests are skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            // Boxing the id makes Glide load it as a resource rather than a string. Both sources
            // are decoded as bitmaps.
            BitmapRequestBuilder s2 = Glide.with(activity).load(Integer.valueOf(resourceId)).asBitmap();
            applyGlide(iv, s2, placeHolderId, t);
        }

    }

    public void loadImage(ImageView iv, String url) {
        loadImage(iv, url, 0);
    }

    public void loadImage(ImageView iv, String url, int placeHolderId) {
        loadImage(iv, url, placeHolderId, new Transformation[0]);
    }

    public void loadImage(ImageView iv, String url, int placeHolderId, Transformation... t) {
        if (!activity.isFinishing()) {
            BitmapRequestBuilder s1 = Glide.with(activity).load(url).asBitmap();
            applyGlide(iv, s1, placeHolderId, t);
        }

    }

    /**
     * Applies the optional transforms and placeholder before into(), which starts the request.
     * Example: loadImage(iv, url) passes 0 and no transforms, so neither branch runs and the
     * bitmap goes straight into the view.
     */
    private void applyGlide(ImageView iv, BitmapRequestBuilder s1, int placeHolderId, Transformation[] t) {
        if (CommonUtils.isNotEmpty(t)) {
            s1.transform(t);
        }
        if (placeHolderId > 0) {
            s1.placeholder(placeHolderId);
            // The same drawable doubles as the error image when loading fails.
            s1.error(placeHolderId);
        }
        s1.into(iv);
    }

    public void loadCircleImage(ImageView iv, int resourceId) {
        // Defaults to the circle placeholder drawable.
        loadCircleImage(iv, resourceId, R.mipmap.img_default_circle);
    }

    public void loadCircleImage(ImageView iv, int resourceId, int placeHolderId) {
        initCircleTransform();
        loadImage(iv, resourceId, placeHolderId, new Transformation[]{circleTransform});
    }

    public void loadCircleImage(ImageView iv, String url) {
        loadCircleImage(iv, url, R.mipmap.img_default_circle);
    }

    public void loadCircleImage(ImageView iv, String url, int placeHolderId) {
        initCircleTransform();
        loadImage(iv, url, placeHolderId, new Transformation[]{circleTransform});
    }

    /**
     * This two-argument form goes through loadCircleImage, so it uses the circle transform with
     * the avatar placeholder. Only the three-argument form applies the avatar transform.
     */
    public void loadAvatar(ImageView iv, String url) {
        loadCircleImage(iv, url, R.mipmap.img_default_avatar);
    }

    public void loadAvatar(ImageView iv, String url, int placeHolderId) {
        initAvatarTransform();
        loadImage(iv, url, placeHolderId, new Transformation[]{avatarTransform});
    }


    /**
     * Uses the avatar transform with the square placeholder.
     */
    public void loadSquareImage(ImageView iv, String url) {
        loadAvatar(iv, url, R.mipmap.img_default_square);
    }

    /**
     * The inflater is created from this activity on first use and kept.
     */
    private void ensureInflater() {
        if (null == inflater) {
            inflater = LayoutInflater.from(activity);
        }
    }

    public View inflateView(int layout) {
        ensureInflater();
        // With no parent, the root layout params in the inflated file are not applied.
        return inflater.inflate(layout, null);
    }

    public View inflate(int layout, ViewGroup viewGroup, boolean pushToParent) {
        ensureInflater();
        return inflater.inflate(layout, viewGroup, pushToParent);
    }

    public TextView setTextById(int id, String text) {
        TextView textView = (TextView) findView(id);
        textView.setText(text);
        return textView;
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Starts the target first and then finishes this screen, so it leaves the back stack.
     */
    public void openActivityAndFinish(Class<? extends Activity> clazz) {
        openActivity(clazz);
        finish();
    }

    public void openActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void openActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    private void initCircleTransform() {
        if (null == circleTransform) {
            circleTransform = new CircleTransform(activity);
        }
    }

    private void initAvatarTransform() {
        if (null == avatarTransform) {
            avatarTransform = new AvatarTransform(activity);
        }
    }

    /**
     * Create, Start, Resume and Pause count as active. A stopped screen becomes active again after
     * onStart or onResume.
     */
    public boolean isActive() {
        return lifecycleState != LifecycleState.Stop && lifecycleState != LifecycleState.SaveInstance && lifecycleState != LifecycleState.Destroy;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleState = LifecycleState.Start;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleState = LifecycleState.Start;
        com.analytics.agent.AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleState = LifecycleState.Destroy;
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleState = LifecycleState.Stop;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleState = LifecycleState.SaveInstance;

    }


    @Override
    protected void onPause() {
        super.onPause();
        lifecycleState = LifecycleState.Pause;
        com.analytics.agent.AnalyticsAgent.onPause(this);
        // Teardown happens only when finishing, so a merely paused screen keeps its subscriptions.
        // release runs after the subscriptions and disposables are cleared.
        if (isFinishing()) {
            rxManager.unregister();
            disposables.disposeAll();
            release();
        }
    }


    /**
     * Hook for subclasses, called from onPause when the activity is finishing.
     */
    protected void release() {
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * Subscriptions reported through the bus are collected in rxManager, so they end when it is
     * unregistered.
     */
    @Override
    public void onSubscription(rx.Subscription subscription) {
        rxManager.addSubscription(subscription);
    }

    @Override
    public void onEvent(Object event) {
        // Any of these four event types closes this screen. Other events are ignored.
        if (event instanceof GuildUpdateEvent
                || event instanceof VersionInfoHolder
                || event instanceof ExitEvent
                || event instanceof AccountChangeEvent
                ) {
            finish();
            // Zero for both animations removes the close transition.
            overridePendingTransition(0, 0);
        }

    }


    /**
     * The callback is held in the set until disposeAll runs in onPause while finishing.
     */
    public void addDisposable(VoidCallback cb) {
        disposables.add(cb);
    }

    public enum LifecycleState {Create, Start, Resume, Pause, Stop, Destroy, SaveInstance}

}
