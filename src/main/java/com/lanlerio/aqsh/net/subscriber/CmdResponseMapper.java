package com.lanlerio.aqsh.net.subscriber;

import app.error.ApiException;
import rx.functions.Func1;

/**
 * Passes a device command's response on; an empty response becomes an ApiException.
 */
public class CmdResponseMapper<T> implements Func1<T, T> {

    @Override
    public T call(T response) {
        if (response == null) {
            ApiException e = new ApiException();
            e.detail = "no response";
            throw e;
        }
        return response;
    }
}
