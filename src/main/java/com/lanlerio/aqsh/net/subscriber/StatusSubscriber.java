package com.lanlerio.aqsh.net.subscriber;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;
import com.lanlerio.securitysdk.response.BaseResponse;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** A screen's request: status 1 goes to onSuccess, any other shows the server's message. */
public abstract class StatusSubscriber<T extends BaseResponse> extends ResponseSubscriber<T> {
    private final BaseToastView view;

    public StatusSubscriber(BaseToastView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onNext(T response) {
        if (response.status == 1) {
            onSuccess(response);
        } else {
            view.showShortToast(response.message);
        }
    }

    protected abstract void onSuccess(T response);

    /** Sends the request on the io thread and answers here on the main thread. */
    public Subscription subscribe(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
    }
}
