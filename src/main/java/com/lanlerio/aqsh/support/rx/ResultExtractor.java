/*
 * Casts any mapped value to T unchecked; a wrong type fails later, where the value is used.
 */
package com.lanlerio.aqsh.support.rx;

import rx.functions.Func1;

/**
 * Types the result of an untyped mapper again.
 */
public class ResultExtractor<T> implements Func1<Object, T> {

    @SuppressWarnings("unchecked")
    @Override
    public T call(Object result) {
        return (T) result;
    }
}
