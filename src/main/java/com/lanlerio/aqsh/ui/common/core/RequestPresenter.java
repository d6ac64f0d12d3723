/*
 * Runs Rx requests on the io scheduler and delivers their answers on the main thread. Each request
 * is registered under a key, so a new request with the same key cancels the one still running.
 * save wraps request with a loading dialog and a success or failure toast. The failure path of the
 * observable itself is handled by ResponseSubscriber, which is given the screen.
 */
package com.lanlerio.aqsh.ui.common.core;

import android.text.TextUtils;

import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The presenter of a screen that reads and saves through ServerApi: runs the request off the main
 * thread and hands the answer back to the screen.
 */
public class RequestPresenter extends BasePresenter<BaseActivity> {
    public RequestPresenter(BaseActivity view) {
        super(view);
    }

    public <T> void request(String key, Observable<T> call, final Action1<T> answer) {
        // subscribeOn moves the work to an io thread. observeOn brings onNext back to the main
        // thread, so the answer callback may touch views.
        registerSubscription(key, call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<T>(mView) {
                    @Override
                    public void onNext(T t) {
                        answer.call(t);
                    }
                }));
    }

    /** Sends a change and tells the user the answer; done runs when it was taken (status 1, a command's code 200). */
    public <T extends BaseResponse> void save(String key, Observable<T> call, final Action0 done) {
        // Shown before the request starts. This method never closes it.
        mView.showLoadingDialog();
        request(key, call, r -> {
            // Command responses are judged by code, all others by status. For example, a
            // BaseCmdResponse with code 200 succeeds whatever its status is, while a plain
            // BaseResponse with status 0 fails.
            if (r instanceof BaseCmdResponse ? ((BaseCmdResponse) r).code == 200 : r.status == 1) {
                mView.showShortToast(R.string.set_success);
                done.call();
            } else {
                // The server's message is preferred; an empty or null message falls back to
                // R.string.set_failed.
                mView.showShortToast(TextUtils.isEmpty(r.message) ? mView.getString(R.string.set_failed) : r.message);
            }
        });
    }
}
