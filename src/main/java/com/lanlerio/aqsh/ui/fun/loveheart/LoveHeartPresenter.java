/*
 * Pushes a new heart value in two steps: first a command to the current device, then a write of
 * the user's "redheart" field on the server. The second call is made only when the command
 * response code is 200. When the server reports status 1, the cached current user is updated. The
 * chain is subscribed on the io scheduler and observed on the main thread, where the response
 * message is toasted. It is registered under "modifyLoveHeart".
 */
package com.lanlerio.aqsh.ui.fun.loveheart;

import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.CmdResponseMapper;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoveHeartPresenter extends BasePresenter<LoveHeartActivity> {
    LoveHeartPresenter(LoveHeartActivity view) {
        super(view);
    }

    public void updateLoveHeart(final int value) {
        // The loading dialog is shown before the request starts, and its result arrives later
        // through the ResponseSubscriber below.
        mView.showLoadingDialog();
        registerSubscription("modifyLoveHeart",
                ServerApi.queryBaseCmd(CommandBuilder.buildLoveHeartCommand(mView
                .getApp().getCurrentDevice().getDid(), value)).map(new CmdResponseMapper<>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(BaseCmdResponse cmdResponse) {
                // Any code other than 200 throws, which ends the chain with an error. In that case
                // updateUserInfo is not called and onNext does not run.
                if (cmdResponse.code == 200)
                    return ServerApi.updateUserInfo(mView.getApp().getCurrentUser().getUserId(), mView.getApp().getCurrentUser()
                    .loginname, mView.getApp().getCurrentDevice().getDid(), "redheart", String.valueOf(value));
                throw new RuntimeException();
            }
        }).map(new Func1<BaseResponse, BaseResponse>() {
            @Override
            public BaseResponse call(BaseResponse loveHeartResponse) {
                // This map comes before observeOn, so it runs off the main thread. The user is
                // updated only on status 1, but the response is passed on in every case so its
                // message can be toasted.
                if (loveHeartResponse.status == 1) {
                    // Values from LoveHeartActivity lie in 0..99, so the byte cast leaves them
                    // unchanged.
                    mView.getApp().getCurrentUser().setRedheart((byte) value);
                    User user = mView.getApp().getCurrentUser();
                    user.setRedheart((byte) value);
                    mView.getApp().updateUser(user);
                }
                return loveHeartResponse;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                mView.showShortToast(baseResponse.message);
            }
        }));
    }
}
