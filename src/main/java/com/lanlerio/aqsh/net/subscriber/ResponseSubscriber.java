package com.lanlerio.aqsh.net.subscriber;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;

import app.server.net.callback.ErrorHandler;

/**
 * A request bound to a screen: closes its loading dialog when done, and on error also tells the
 * user.
 */
public class ResponseSubscriber<T> extends ApiSubscriber<T> {
    private final BaseToastView view;

    public ResponseSubscriber(BaseToastView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        view.closeDialog();
    }

    @Override
    public void onError(Throwable e) {
        new ErrorHandler(view).call(e);
    }
}
