package com.lanlerio.aqsh.profile;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.securitysdk.response.FindBabyInfoResponse;

import java.util.Map;

import app.server.api.ServerApi;

/**
 * The current watch's child profile: queryBabyInfo reads it, updateDeviceInfo saves one field and
 * the profile is read again.
 */
public class ProfilePresenter extends RequestPresenter {

    public interface View extends BaseToastView {
        void showProfile(Map<String, String> profile);
    }

    public ProfilePresenter(BaseActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        load();
    }

    private void load() {
        Device device = mView.getApp().getCurrentDevice();
        request("queryBabyInfo", ServerApi.queryBabyInfo(device.didId, device.did), (FindBabyInfoResponse response) -> {
            if (response.status == 1) {
                ((View) mView).showProfile(response.data);
            }
        });
    }

    public void save(String name, String value) {
        User user = mView.getApp().getCurrentUser();
        save("updateDeviceInfo", ServerApi.updateDeviceInfo(user.getUserId(), user.loginname, mView.getApp().getCurrentDevice().did, name, value),
                () -> {
                    if ("nickname".equals(name)) {
                        mView.getApp().getCurrentDevice().nickname = value;
                    }
                    load();
                });
    }
}
