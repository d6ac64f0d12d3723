package com.lanlerio.aqsh.ui.fun.modifypwd.view;

import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.StatusSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.SharedPrefs;

import app.server.api.ServerApi;

/** Saves the new password on the account and as the saved login password. */
public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordActivity> {
    ModifyPasswordPresenter(ModifyPasswordActivity view) {
        super(view);
    }

    void modifyPassword(final String password) {
        User user = mView.getApp().getCurrentUser();
        mView.showLoadingDialog();
        registerSubscription("modifyPassword", new StatusSubscriber<BaseResponse>(mView) {
            @Override
            protected void onSuccess(BaseResponse response) {
                SharedPrefs.getInstance(mView).putString("PASSWORD", password);
                mView.showShortToast(R.string.set_success);
                mView.finish();
            }
        }.subscribe(ServerApi.updateUserInfo(user.userId, user.loginname, null, "password", password)));
    }
}
