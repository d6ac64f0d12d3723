/*
 * Presenter behind the LBS switch. It reads the current device's Setting from
 * HomeDevicePhoneCache, fetches it through SettingLoader when it is missing or has settingId 0,
 * and shows its lbsOpen. A switch change calls ServerApi.updateLinkFlag with a numeric flag.
 * LbsResponseMapper stores a successful change locally before ResultExtractor and the subscriber
 * see the response. The view then shows the new state, or goes back to the old one on failure.
 * Each request is registered under a task name.
 */
package com.lanlerio.aqsh.lbs;

import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.support.rx.ResultExtractor;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.Setting;
import com.lanlerio.aqsh.main.home.HomeDevicePhoneCache;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.utils.loader.SettingLoader;
import com.lanlerio.securitysdk.response.BaseResponse;

import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LbsPresenter extends BasePresenter<LbsView> implements LbsAction {
    LbsPresenter(LbsView view) {
        super(view);
    }

    @Override
    public void updateLbsSwitch(final boolean open) {
        final Device device = mView.getApp().getCurrentDevice();

        Setting setting = HomeDevicePhoneCache.getInstance().getSetting(device.did);
        // Until loadLbsSetting has cached the setting there is no settingId to send: the switch
        // goes back.
        if (setting == null) {
            mView.showLbsState(!open);
            return;
        }

        // server flag: 2 = on, 1 = off
        int status;
        // Example: open=true sends status 2; if the call fails, the switch is set back to false.
        if (open) {
            status = 2;
        } else {
            status = 1;
        }

        mView.showLoadingDialog();
        String taskName = "updateFilterSwitch";
        // Both map steps come before observeOn, so the local write in LbsResponseMapper happens
        // before results are handed to the main thread.
        registerSubscription(taskName,
                ServerApi.updateLinkFlag(
                        device.getDidId(),
                        device.getDid(),
                        setting.settingId,
                        (byte) status).
                        map(new LbsResponseMapper(device, open)).
                        map(new ResultExtractor<BaseResponse>()).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new ResponseSubscriber<BaseResponse>(mView) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);

                                // The mapper updates local data only for status 1. Any other
                                // status is thrown here, and RxJava's SafeSubscriber turns an
                                // exception thrown in onNext into onError, which reverts the
                                // switch.
                                if (baseResponse.status != 1) {
                                    throw new RuntimeException(baseResponse.message);
                                }
                                mView.showLbsState(open);
                                mView.showShortToast(baseResponse.message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Restores the state from before the tap. showLbsState suppresses
                                // the listener, so this does not start a second request.
                                mView.showLbsState(!open);
                            }
                        }));
    }

    @Override
    public void loadLbsSetting() {
        final String did = mView.getApp().getCurrentDevice().did;
        HomeDevicePhoneCache cache = HomeDevicePhoneCache.getInstance();
        final Setting setting = cache.getSetting(did);
        // A settingId of 0 is treated as not loaded, the same as a missing cache entry.
        if (setting == null || setting.settingId == 0L) {
            String taskName = "findSettingInfo";
            registerSubscription(taskName,
                    SettingLoader.loadSetting(mView.getApp().getCurrentDevice()).
                            subscribe(new ApiSubscriber<Setting>() {
                                @Override
                                public void onNext(Setting setting) {
                                    super.onNext(setting);
                                    // Only a non-null result is cached under the device did and
                                    // shown; otherwise the switch keeps its current position.
                                    if (setting != null) {
                                        HomeDevicePhoneCache.getInstance().putSetting(did, setting);
                                        mView.showLbsState(setting.lbsOpen);
                                    }
                                }
                            }));
        } else {
            mView.showLbsState(setting.lbsOpen);
        }
    }
}
