/*
 * Base for inflated, activity-bound UI pieces. The constructor inflates the layout from
 * getLayoutId and creates the event subscriber and the disposable set. It then runs the hooks
 * initVars, initState and initViews, and runs afterInit only if the activity is not finishing.
 * Subscriptions reported through onSubscription are collected in eventBus. execute tears down both
 * the event registration and everything added with addListener.
 */
package com.fennedor.guild.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.json.VoidCallback;
import com.fennedor.guild.util.DisposableSet;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.EventSubscriber;

/**
 * 提供事件订阅转发等通用的方法，并且提供findView方法
 */
public abstract class BaseView implements View.OnClickListener, VoidCallback, RxBus.SubscriptionListener {
  protected LayoutInflater inflater;

  protected View rootView;

  protected BaseView self = this;

  protected BaseActivity activity;

  protected EventSubscriber eventBus;

  protected DisposableSet helper;

  public BaseView(BaseActivity activity) {
    this(activity, null);
  }

  /**
   * The hooks run inside this constructor, before a subclass's own field initializers. They must
   * not depend on values those initializers set. savedInstanceState is null when the one-argument
   * constructor is used.
   */
  public BaseView(BaseActivity activity, Bundle savedInstanceState) {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
    rootView = inflateView();
    eventBus = EventSubscriber.create(this);
    helper = DisposableSet.create();
    initVars();
    initState(savedInstanceState);
    initViews();
    // afterInit is skipped if the activity is finishing by this point, including when an earlier
    // hook has started finishing it.
    if (this.activity.isFinishing()) {
      return;
    }
    afterInit();
  }

  protected void initState(Bundle savedInstanceState) {
  }

  protected abstract int getLayoutId();

  protected View inflateView() {
    // The layout is inflated with no parent, so the root element's layout params are not resolved
    // against a container.
    return inflater.inflate(getLayoutId(), null);

  }

  protected void initVars() {
  }

  protected abstract void initViews();

  protected void afterInit() {
  }

  public <T extends View> T findView(int id) {
    return ViewUtils.findView(this, id);
  }

  public <T extends View> T findViewWithClick(int id, View.OnClickListener click) {
    T view = ViewUtils.findView(this, id);
    view.setOnClickListener(click);
    return view;
  }

  protected void bindMethod(View view, String methodName, Object... args) {
    ViewUtils.bindMethodClick(view, methodName, this, args);
  }

  @Override public void onClick(View v) {

  }

  @Override
  public void onEvent(Object event) {

  }

  protected TextView setTextView(int id, String text) {
    TextView textView = ViewUtils.findView(getRootView(), id);
    textView.setText(text);
    return textView;
  }

  @Override public void onSubscription(rx.Subscription subscription) {
    eventBus.addSubscription(subscription);
  }

  public void addListener(VoidCallback callback) {
    helper.add(callback);
  }

  public void startActivity(Class<? extends Activity> clz) {
    activity.openActivity(clz);
  }

  public View getRootView() {
    return rootView;
  }

  @Override
  public void execute() {
    eventBus.unregister();
    helper.disposeAll();
  }

  /**
   * Starts the event subscriber; execute later unregisters it.
   */
  public void register() {
    eventBus.register();
  }
}
