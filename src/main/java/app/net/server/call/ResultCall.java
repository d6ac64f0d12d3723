/*
 * Wraps another Observable and passes every subscriber straight to it, keeping the ResultCall type
 * while adding no behavior of its own.
 */
package app.net.server.call;

import rx.Observable;
import rx.Subscriber;

/**
 * The answer of an AqshApi call, chained like an rx Observable: each subscription sends the
 * request on the subscribing thread and emits the converted body, or the error.
 */
public class ResultCall<T> extends Observable<T> {

    public ResultCall(final Observable<T> request) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // unsafeSubscribe skips a second SafeSubscriber wrapper around the subscriber.
                request.unsafeSubscribe(subscriber);
            }
        });
    }
}
