package com.lanlerio.whitelist.activities;

import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.WhitelistStateResponse;

import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The current watch's whitelist state: queryWhitelistState reads it, updateWhitelist saves it and
 * the state is read again.
 */
public class WhitelistPresenter extends BasePresenter<WhitelistActiveActivity> {

    WhitelistPresenter(WhitelistActiveActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        load();
    }

    private void load() {
        registerSubscription("queryWhitelistState", ServerApi.queryWhitelistState(mView.getApp().getCurrentDevice().did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<WhitelistStateResponse>(mView) {
                    @Override
                    public void onNext(WhitelistStateResponse response) {
                        mView.showState(response.state);
                    }
                }));
    }

    public void update(int state) {
        mView.showLoadingDialog();
        registerSubscription("updateWhitelist", ServerApi.updateWhitelist(mView.getApp().getCurrentDevice().did, state, mView.getApp().getCurrentUser().loginname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mView.showShortToast(response.status == 1 ? mView.getString(R.string.set_success) : response.message);
                        load();
                    }
                }));
    }
}
