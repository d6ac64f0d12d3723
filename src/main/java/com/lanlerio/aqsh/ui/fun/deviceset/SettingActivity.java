/*
 * Device settings screen built on a shared pull-to-refresh list layout, handing list behaviour to
 * DeviceSettingPresenter. When the presenter asks to reset device info, the screen re-queries the
 * current user's device list on an IO thread. It splits the delimited response fields into
 * per-device maps and stores them through DeviceInfoSync. Results come back on the main thread,
 * where the device store is refreshed and the caller's callback runs whether the reload worked or
 * failed.
 */
package com.lanlerio.aqsh.ui.fun.deviceset;

import android.view.View;

import app.server.api.ServerApi;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.aqsh.core.rx.AdCallback;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.event.DeviceStore;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.utils.DeviceInfoSync;
import com.lanlerio.aqsh.utils.StringSplitUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity<DeviceSettingPresenter> implements DeviceSettingView {

    RecyclerView recyclerView;
    SwipeToLoadLayout swipeToLoadLayout;

    @Override
    public void resetDeviceInfo(AdCallback callback) {
        Logger.info("重置设备信息");
        reloadDeviceList(callback);
    }

    @Override
    public DeviceSettingPresenter getAction() {
        return new DeviceSettingPresenter(this);
    }

    public void reloadDeviceList(final AdCallback callback) {
        Logger.debug("----------resetDeviceInfo------------");
        // Observable.just reads the current user at call time on the calling thread; the
        // subscription is registered under the fixed key "resetDeviceInfo".
        registerSubscription("resetDeviceInfo", Observable.just(getApp().getCurrentUser())
                .flatMap(new Func1<User, Observable<FindDeviceListByUserIdResponse>>() {
                    @Override
                    public Observable<FindDeviceListByUserIdResponse> call(User user) {
                        // A null user would throw here and end in onError below.
                        return ServerApi.queryDeviceListByUser(user.getUserId(), user.loginname);
                    }
                })
                .map(new Func1<FindDeviceListByUserIdResponse, FindDeviceListByUserIdResponse>() {
                    @Override
                    public FindDeviceListByUserIdResponse call(FindDeviceListByUserIdResponse findDeviceListByUserIdResponse) {
                        // Only a status of 1 is parsed and saved; any other status passes through
                        // untouched, so onNext still refreshes the store and calls back.
                        if(findDeviceListByUserIdResponse.status == 1) {
                            User user = getApp().getCurrentUser();
                            List<String> dids = StringSplitUtils.splitToList(findDeviceListByUserIdResponse.total_did_id, ",", "-");
                            // An empty or missing id list aborts before saving; the exception
                            // reaches onError, which still invokes the callback.
                            if(dids == null || dids.isEmpty()) {
                                throw new RuntimeException();
                            }

                            Map<String, String> models = StringSplitUtils.splitToMap(findDeviceListByUserIdResponse.total_did_model, ",", "-");
                            Map<String, String> didstr = StringSplitUtils.splitToMap(findDeviceListByUserIdResponse.didstr, ",", "-");
                            Map<String, String> configs = StringSplitUtils.splitToMap(findDeviceListByUserIdResponse.total_did_config, ",", "-");
                            Map<String, String> roles = StringSplitUtils.splitToMap(findDeviceListByUserIdResponse.didrole, ",", "-");

                            Map<String, Map<String, String>> didconfigs = new HashMap<>();
                            for (Map.Entry<String, String> entry : configs.entrySet()) {
                                // Each device's config value is split again, on "_" and ":", into
                                // its own map of settings.
                                didconfigs.put(entry.getKey(), StringSplitUtils.splitToMap(entry.getValue(), "_", ":"));
                            }

                            SharedPrefs sharedPrefs = SharedPrefs.getInstance(getContext());

                            // The device id last saved under CURRENT_DID, or an empty string when
                            // none exists, is handed over with the parsed maps.
                            DeviceInfoSync.saveDevices(dids, models, roles, didstr, didconfigs, sharedPrefs.getString("CURRENT_DID", ""), null, getApp(), user, sharedPrefs);
                        }

                        return findDeviceListByUserIdResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FindDeviceListByUserIdResponse>() {
                    @Override
                    public void onNext(FindDeviceListByUserIdResponse findDeviceListByUserIdResponse) {
                        super.onNext(findDeviceListByUserIdResponse);
                        Logger.debug("-------------重新加载了设备-----------------");
                        DeviceStore.refresh();
                        // A null callback is allowed; the callback also runs from onError, so
                        // callers learn that the reload ended on failure too.
                        if(null != callback) {
                            callback.call();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(null != callback) {
                            callback.call();
                        }
                    }
                }));
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.setting);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Hides the image view that the shared refresh layout contains; swipe_target is the list
        // inside the refresh container.
        findViewById(R.id.image_view).setVisibility(View.GONE);
        recyclerView = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.refresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common_refresh_recyclerview;
    }
}
