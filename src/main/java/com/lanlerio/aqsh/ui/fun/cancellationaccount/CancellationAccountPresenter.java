package com.lanlerio.aqsh.ui.fun.cancellationaccount;

import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.StatusSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.SharedPrefs;

import app.server.api.ServerApi;

/** Tells the server to cancel the account (state 0); the saved login is then forgotten. */
public class CancellationAccountPresenter extends BasePresenter<CancellationAccountActivity> {
    CancellationAccountPresenter(CancellationAccountActivity view) {
        super(view);
    }

    void cancelAccount() {
        User user = mView.getApp().getCurrentUser();
        mView.showLoadingDialog();
        registerSubscription("cancelAccount", new StatusSubscriber<BaseResponse>(mView) {
            @Override
            protected void onSuccess(BaseResponse response) {
                SharedPrefs.getInstance(mView).putString("PASSWORD", "");
                ServerApi.setToken(null);
                mView.open("SecurityGuard://login");
                mView.finish();
            }
        }.subscribe(ServerApi.updateMemberState(user.loginname, null, user.userId, 0)));
    }
}
