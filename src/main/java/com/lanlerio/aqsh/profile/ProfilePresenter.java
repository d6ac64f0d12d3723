package com.lanlerio.aqsh.profile;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindBabyInfoResponse;

import java.util.Map;

import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The current watch's child profile: queryBabyInfo reads it, updateDeviceInfo saves one field and
 * the profile is read again.
 */
public class ProfilePresenter extends BasePresenter<ProfilePresenter.View> {

    public interface View extends BaseToastView {
        void showProfile(Map<String, String> profile);
    }

    public ProfilePresenter(View view) {
        super(view);
    }

    @Override
    public void onCreate() {
        load();
    }

    private void load() {
        Device device = mView.getApp().getCurrentDevice();
        registerSubscription("queryBabyInfo", ServerApi.queryBabyInfo(device.didId, device.did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<FindBabyInfoResponse>(mView) {
                    @Override
                    public void onNext(FindBabyInfoResponse response) {
                        if (response.status == 1) {
                            mView.showProfile(response.data);
                        }
                    }
                }));
    }

    public void save(String name, String value) {
        User user = mView.getApp().getCurrentUser();
        mView.showLoadingDialog();
        registerSubscription("updateDeviceInfo", ServerApi.updateDeviceInfo(user.getUserId(), user.loginname, mView.getApp().getCurrentDevice().did, name, value)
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
