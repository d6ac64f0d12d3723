package com.lanlerio.aqsh.utils.loader;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.Setting;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SettingLoader {

    /** The device's settings from the server (null unless status 1), delivered on the main thread. */
    public static Observable<Setting> loadSetting(Device device) {
        return ServerApi.querySetting(device.did, AQSHApplication.getInstance().getCurrentUser().loginname)
                .map(r -> r.status == 1 ? r.data : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
