/*
 * Base fragment that builds its view in a fixed order. First it registers an event subscriber and
 * creates a set of disposables. Then it inflates the layout given by getLayoutId and runs the
 * hooks onPrepare, initViews and initData. Last, it tells an optional ready callback.
 * onDestroyView unregisters the events and disposes everything added through addDisposable, and
 * the next onCreateView creates both again. The owning activity must be a BaseActivity, because
 * onAttach casts it.
 */
package com.fennedor.guild.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fennedor.guild.json.VoidCallback;
import com.fennedor.guild.util.AppSetup;
import com.fennedor.guild.util.DisposableSet;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.rx.EventSubscriber;
import com.fennedor.guild.util.rx.RxBus;

public abstract class BaseFragment extends android.support.v4.app.Fragment implements RxBus.SubscriptionListener {
    protected LayoutInflater inflater;
    protected View rootView;

    protected DisposableSet helper;
    protected BaseFragment fragment;
    protected BaseActivity activity;
    /**
     * Holds only one callback, which is replaced by each registerListener call. It is used only if
     * it is set before onCreateView runs.
     */
    private Callback readyCallback;
    protected EventSubscriber eventHelper;
    /**
     * Copied from the activity's page type, so it names the container view that this fragment sits
     * in.
     */
    protected int containerId;

    protected void onPrepare() {

    }

    protected abstract int getLayoutId();

    protected <T extends View> T bindClick(int id,
                                           View.OnClickListener listener) {
        T view = findView(id);
        setClickListener(view, listener);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // prepare
        eventHelper = EventSubscriber.create(this).register();
        helper = DisposableSet.create();
        fragment = this;
        // Relies on onAttach, which runs before onCreateView and has already stored the activity.
        containerId = activity.getPageType();
        this.inflater = inflater;
        int layoutId = getLayoutId();
        // A layout id of 0 or less inflates nothing and leaves rootView null, so the subclass must
        // set rootView itself in onPrepare or initViews.
        if (layoutId > 0) {
            rootView = inflater.inflate(layoutId, container, false);
        }

        // The window mode is set before any hook runs, so a subclass can override initWindow to
        // choose a different mode.
        initWindow();

        // setup
        onPrepare();
        initViews(savedInstanceState);
        initData();

        // Runs only after initViews and initData, so the callback sees a fully set-up fragment.
        if (readyCallback != null) {
            readyCallback.onReady();
        }

        AppSetup.ignore(this);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) getActivity();
    }

    public <T extends View> void setClickListener(T view,
                                                  View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    protected void bindClickAction(View view, String name) {
        ViewUtils.bindMethodClick(view, name, this);
    }

    @Override
    public void onSubscription(rx.Subscription info) {
        eventHelper.addSubscription(info);
    }

    @Override
    public void onEvent(Object param) {
    }

    public void registerListener(Callback listener) {
        readyCallback = listener;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The default is adjust-pan. Subclasses override this to keep a different soft-input mode.
     */
    protected void initWindow() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected void initData() {
    }

    protected void setSoftInputMode(int softInputMode) {
        // getActivity() is null while the fragment is detached, so this is only valid between
        // attach and detach.
        getActivity().getWindow().setSoftInputMode(softInputMode);
    }

    protected <T extends View> T findView(int id) {
        return ViewUtils.findView(this, id);
    }

    /**
     * The callback is kept until onDestroyView, which disposes the whole set.
     */
    protected void addDisposable(VoidCallback disposable) {
        helper.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventHelper.unregister();
        helper.disposeAll();
    }

    protected void openActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(activity, clazz));
    }

    public interface Callback {
        void onReady();
    }
}
