/*
 * Fetches one device's setting for the current user from the server and turns a successful
 * response into a Setting. It writes that Setting to the local table through SettingDao and then
 * emits it. The request and the database write run on the io scheduler, and results arrive on the
 * main thread; nothing runs until someone subscribes.
 */
package com.lanlerio.aqsh.utils.loader;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.Setting;
import com.lanlerio.aqsh.support.db.dao.SettingDao;
import com.lanlerio.securitysdk.response.SettingResponse;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads a device's settings from the server and keeps them in the local settings table.
 */
public final class SettingLoader {

    /** Emits the setting (null when the server has none) on the main thread. */
    public static Observable<Setting> loadSetting(final Device device) {
        // The current user is read when loadSetting is called, not at subscription.
        return ServerApi.querySetting(device.did, AQSHApplication.getInstance().getCurrentUser().loginname)
                .map(new Func1<SettingResponse, Setting>() {
                    @Override
                    public Setting call(SettingResponse response) {
                        // Any status other than 1, or a missing data object, emits null and leaves
                        // the table untouched.
                        if (response.status != 1 || response.data == null) {
                            return null;
                        }
                        Setting setting = new Setting();
                        setting.did = device.did;
                        setting.settingId = response.data.settingId;
                        // the server's link flag: 2 = LBS on, 1 = off
                        setting.lbsOpen = response.data.link_flag == 2;
                        new SettingDao().update(setting);
                        return setting;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
