package com.lanlerio.aqsh.ui.fun.register;

import com.lanlerio.aqsh.net.subscriber.StatusSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.securitysdk.response.SignUpResponse;

import java.util.Locale;

import app.server.api.ServerApi;

/** The picture code, the verification code sent to the phone, and the new account (the phone is its login name). */
public class SignUpPresenter extends BasePresenter<SignUpActivity> {
    SignUpPresenter(SignUpActivity view) {
        super(view);
    }

    void loadImgCode(String phone) {
        registerSubscription("imgCode", new StatusSubscriber<CreateImgCheckCodeInfoResponse>(mView) {
            @Override
            protected void onSuccess(CreateImgCheckCodeInfoResponse response) {
                mView.showImgCode(response.code);
            }
        }.subscribe(ServerApi.createImgCheckCode(phone)));
    }

    void sendVerifyCode(String phone) {
        registerSubscription("verifyCode", new StatusSubscriber<BaseResponse>(mView) {
            @Override
            protected void onSuccess(BaseResponse response) {
                mView.showShortToast(R.string.send_success);
            }
        }.subscribe(ServerApi.sendVerifyCode(phone, null, phone)));
    }

    void signUp(String phone, String password) {
        mView.showLoadingDialog();
        registerSubscription("signUp", new StatusSubscriber<SignUpResponse>(mView) {
            @Override
            protected void onSuccess(SignUpResponse response) {
                mView.open("SecurityGuard://account/signUpSuccess");
                mView.finish();
            }
        }.subscribe(ServerApi.registerUser(phone, password, phone, Locale.getDefault().getCountry(), AccountUtils.getClientType(), null, null, null, null)));
    }
}
