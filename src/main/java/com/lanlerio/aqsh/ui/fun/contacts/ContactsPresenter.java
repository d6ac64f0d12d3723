package com.lanlerio.aqsh.ui.fun.contacts;

import com.lanlerio.aqsh.net.subscriber.CmdResponseMapper;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The presenter of the watch's contact and message screens: reads a server answer into the screen,
 * sends a change, or sends a watch command.
 */
public class ContactsPresenter extends BasePresenter<BaseToastView> {

    public ContactsPresenter(BaseToastView view) {
        super(view);
    }

    /** Hands what query answers to show, on the main thread. */
    public <T> void load(Observable<T> query, final Action1<T> show) {
        registerSubscription("load", query.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<T>(mView) {
                    @Override
                    public void onNext(T answer) {
                        show.call(answer);
                    }
                }));
    }

    /** Sends a change: status 1 tells the user it is saved and runs done, else shows the server's message. */
    public void save(Observable<? extends BaseResponse> request, Runnable done) {
        send(request, R.string.set_success, done);
    }

    /** Sends request: status 1 shows okText (0: none) and runs done, else shows the server's message. */
    public void send(Observable<? extends BaseResponse> request, final int okText, final Runnable done) {
        mView.showLoadingMsg();
        registerSubscription("save", request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.status != 1) {
                            mView.showShortToast(response.message);
                            return;
                        }
                        if (okText != 0) {
                            mView.showShortToast(okText);
                        }
                        if (done != null) {
                            done.run();
                        }
                    }
                }));
    }

    /** Sends a watch command (CommandBuilder); code 200 tells the user it is sent. */
    public void command(String cmd) {
        mView.showLoadingMsg();
        registerSubscription("command", ServerApi.queryBaseCmd(cmd).map(new CmdResponseMapper<BaseCmdResponse>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse response) {
                        mView.showShortToast(response.code == 200 ? R.string.send_success : R.string.send_failed);
                    }
                }));
    }
}
