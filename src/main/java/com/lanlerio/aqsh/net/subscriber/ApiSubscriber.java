package com.lanlerio.aqsh.net.subscriber;

import com.lanlerio.util.log.Logger;

import rx.Subscriber;

/**
 * A subscriber that overrides only what it needs; errors are logged.
 */
public class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.warn(e);
    }

    @Override
    public void onNext(T t) {
    }
}
