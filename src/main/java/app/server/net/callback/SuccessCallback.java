/*
 * Routes each value of an RxJava subscription to accept. call is final, so subclasses cannot
 * bypass that hook.
 */
package app.server.net.callback;

import rx.functions.Action1;

/**
 * The value callback of subscribe(onNext, onError): override accept.
 */
public abstract class SuccessCallback<T> implements Action1<T> {

    @Override
    public final void call(T t) {
        accept(t);
    }

    protected abstract void accept(T t);
}
