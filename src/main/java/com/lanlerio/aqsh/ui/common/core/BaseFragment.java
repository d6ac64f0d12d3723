/*
 * Base for the app's fragments. It runs each lifecycle stage in a fixed order: the layout is
 * inflated, the title bar is filled, the subclass's views are set up, and only then is the
 * presenter told the view exists. Later onResume, onPause, onActivityResult and onDestroy are
 * passed on to that presenter. Rx subscriptions registered under a key are cancelled when the
 * fragment is destroyed. Navigation goes through the activity router, and toasts and dialogs go
 * through the host, which must be a BaseActivity.
 */
package com.lanlerio.aqsh.ui.common.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.digmakids2.R;

import rx.Subscription;

/**
 * Base of the app's fragments: inflates getLayoutId(), takes the presenter from getAction() (as
 * presenter and mAction) and passes the lifecycle on to it; the init hook is initView(View),
 * which calls initViews(View). Toasts and dialogs go through the host BaseActivity.
 */
public abstract class BaseFragment<T> extends androidx.fragment.app.Fragment implements BaseFragmentView {
    /**
     * Holds the same object as mAction; both are set once in onCreate. If the object does not
     * implement IPresenter, no lifecycle stage reaches it.
     */
    protected T presenter;
    protected T mAction;
    private final Subscriptions subscriptions = new Subscriptions();

    public abstract int getLayoutId();

    public T getAction() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so getAction() must not touch views. With the default null,
        // every presenter forward below is skipped.
        presenter = mAction = getAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is optional: a layout without R.id.title_bar_title gets no title. The text
        // is set before initView, so a subclass can overwrite it there.
        TextView title = view.findViewById(R.id.title_bar_title);
        if (title != null) {
            title.setText(getTitleString());
        }
        // Views are ready before the presenter's onCreate and onViewCreated run. The presenter's
        // onCreate is tied to view creation, so it runs again each time the view is rebuilt.
        initView(view);
        if (presenter instanceof IPresenter) {
            ((IPresenter) presenter).onCreate();
            ((IPresenter) presenter).onViewCreated(view, savedInstanceState);
        }
    }

    protected void initView(View view) {
        initViews(view);
    }

    protected void initViews(View view) {
    }

    public String getTitleString() {
        return getTitle();
    }

    public String getTitle() {
        return getTitleText();
    }

    public String getTitleText() {
        return null;
    }

    /**
     * Registering under a key already in use cancels the earlier subscription.
     */
    public void registerSubscription(String key, Subscription subscription) {
        subscriptions.put(key, subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter instanceof IPresenter) {
            ((IPresenter) presenter).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter instanceof IPresenter) {
            ((IPresenter) presenter).onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cancelled first, so no answer arrives while the presenter and the
        // fragment tear down.
        subscriptions.clear();
        if (presenter instanceof IPresenter) {
            ((IPresenter) presenter).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter instanceof IPresenter) {
            ((IPresenter) presenter).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void open(String url) {
        Routers.open(getContext(), url);
    }

    @Override
    public void openForResult(String url, int requestCode) {
        // If the router resolves no intent, nothing is started and no result will come.
        Intent intent = Routers.resolve(getContext(), url);
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public AQSHApplication getApp() {
        return getBaseActivity().getApp();
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Needs the fragment to be attached to a BaseActivity. Otherwise the cast fails or returns
        // null, and every toast, dialog and getApp call that goes through it fails.
        return (BaseActivity) getActivity();
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return requireActivity().getSupportFragmentManager();
    }

    @Override
    public void finish() {
        requireActivity().finish();
    }

    @Override
    public void showShortToast(int resId) {
        getBaseActivity().showShortToast(resId);
    }

    @Override
    public void showShortToast(String msg) {
        getBaseActivity().showShortToast(msg);
    }

    @Override
    public void showShortMessage(int resId) {
        // Same as showShortToast(resId).
        showShortToast(resId);
    }

    @Override
    public void showLoadingDialog() {
        getBaseActivity().showLoadingDialog();
    }

    public void showLoadingDialog(int resId) {
        getBaseActivity().showLoadingDialog(resId);
    }

    @Override
    public void showLoadingMsg() {
        // Same as showLoadingDialog().
        showLoadingDialog();
    }

    @Override
    public void closeDialog() {
        getBaseActivity().closeDialog();
    }
}
