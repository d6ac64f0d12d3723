/*
 * Logs every error that reaches an RxJava subscription's error action. Subclasses extend call and
 * call super so that the log is kept.
 */
package app.server.net.callback;

import com.lanlerio.util.log.Logger;

import rx.functions.Action1;

/**
 * The error callback of subscribe(onNext, onError): logs; override call and call super.
 */
public class ErrorCallback implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        Logger.warn(throwable);
    }
}
