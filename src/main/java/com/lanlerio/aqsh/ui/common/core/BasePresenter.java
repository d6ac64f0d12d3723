/*
 * Holds the view given to its constructor and a keyed set of Rx subscriptions, which subclasses
 * fill through registerSubscription. The other lifecycle hooks keep IPresenter's empty defaults.
 */
package com.lanlerio.aqsh.ui.common.core;

import rx.Subscription;

/**
 * A presenter of the view V; its subscriptions end with the screen.
 */
public class BasePresenter<V> implements IPresenter {
    protected V mView;
    private final Subscriptions subscriptions = new Subscriptions();

    public BasePresenter(V view) {
        mView = view;
    }

    public void registerSubscription(String key, Subscription subscription) {
        subscriptions.put(key, subscription);
    }

    @Override
    public void onDestroy() {
        // Cancels everything still running, so no answer reaches mView after the screen is gone.
        subscriptions.clear();
    }
}
