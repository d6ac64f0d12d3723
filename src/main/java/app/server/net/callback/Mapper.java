/*
 * Lets a map step be written by overriding any one of apply, map or convert, because call forwards
 * down that chain to the first override. Overriding none of them throws
 * UnsupportedOperationException.
 */
package app.server.net.callback;

import rx.functions.Func1;

/**
 * A map step: override apply, map or convert (the presenters use all three names).
 */
public abstract class Mapper<T, R> implements Func1<T, R> {

    @Override
    public R call(T t) {
        return apply(t);
    }

    public R apply(T t) {
        return map(t);
    }

    public R map(T t) {
        return convert(t);
    }

    public R convert(T t) {
        throw new UnsupportedOperationException();
    }
}
