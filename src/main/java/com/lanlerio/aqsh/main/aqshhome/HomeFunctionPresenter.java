/*
 * Builds the home page of the current watch once its view exists. It picks function items by the
 * watch model, places them in a 4-column grid and a list, adds both to the view's content
 * container, and routes taps through openFunc. loadNewAlarmMessages and loadDevicePhone do their
 * database and network work on the io scheduler and deliver results on the main thread. The first
 * keeps unreadCount and pushes it to both adapters; the second fills HomeDevicePhoneCache. Each
 * subscription is registered under a name with registerSubscription.
 */
package com.lanlerio.aqsh.main.aqshhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.config.DeviceModelUtils;
import com.lanlerio.aqsh.data.entity.AlarmInfo;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.DevicePhone;
import com.lanlerio.aqsh.db.dao.alarm.AlarmInfoDao;
import com.lanlerio.aqsh.main.adapter.MainFuncAdapter;
import com.lanlerio.aqsh.main.adapter.OtherFuncAdapter;
import com.lanlerio.aqsh.main.bean.FuncItem;
import com.lanlerio.aqsh.main.home.HomeDevicePhoneCache;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.ui.fun.deviceset.SettingActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.api.request.AlarmInfoApi;
import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The home page of the current watch: a grid of its main functions and a list of the others in
 * the view's content container, each opening its screen, and the unread-alarm badge.
 */
public class HomeFunctionPresenter extends BasePresenter<HomeLayoutView> {
    /** The alarm types of the message centre; the badge counts their unread alarms. */
    private static final int[] ALARM_TYPES = {1, 2, 3, 5, 6, 7, 9};
    /**
     * Both adapters are null until onViewCreated, which is why showUnreadCount checks mainAdapter
     * first.
     */
    private MainFuncAdapter mainAdapter;
    private OtherFuncAdapter otherAdapter;
    /**
     * The last count from loadNewAlarmMessages, kept so it can be applied when the adapters are
     * built later.
     */
    private int unreadCount;

    public HomeFunctionPresenter(HomeLayoutView view) {
        super(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = mView.getContext();
        // Uses the model of the device that is current when the view is created; these lists stay
        // as built until onViewCreated runs again.
        String model = mView.getApp().getCurrentDevice().model;
        final List<FuncItem> mainFuncs = new ArrayList<>();
        final List<FuncItem> otherFuncs = new ArrayList<>();
        // Map always comes first and alarms last in the main grid, with chat and health added
        // between them only when the model supports them. For example, a model with chat but no
        // health gives map, chat, alarm.
        mainFuncs.add(new FuncItem(R.string.func_map, R.drawable.ic_func_map, 0, "home/map"));
        if (DeviceModelUtils.supportsChat(model)) {
            mainFuncs.add(new FuncItem(R.string.func_chat, R.drawable.ic_func_chat, 0, "device/chat"));
        }
        if (DeviceModelUtils.isHealthModel(model)) {
            mainFuncs.add(new FuncItem(R.string.health, R.drawable.ic_func_health, 0, "device/health"));
        }
        // The only item given type 1; every other item here has type 0.
        mainFuncs.add(new FuncItem(R.string.func_alarm, R.drawable.ic_func_alarm, 1, "device/alarmInfo"));
        // Elder devices lose schedule and love bonus; the device list and settings are always
        // present, with settings last.
        if (!DeviceModelUtils.isElderDevice(model)) {
            otherFuncs.add(new FuncItem(R.string.func_schedule, R.drawable.ic_func_schedule, 0, "device/schedule"));
            otherFuncs.add(new FuncItem(R.string.func_love_bonus, R.drawable.ic_func_love_bonus, 0, "device/loveBonus"));
        }
        otherFuncs.add(new FuncItem(R.string.func_device_list, R.drawable.ic_func_device_list, 0, "device/list"));
        otherFuncs.add(new FuncItem(R.string.func_setting, R.drawable.ic_func_setting, 0, null));

        mainAdapter = new MainFuncAdapter(context, mainFuncs);
        // The listener indexes the same list that was given to the adapter, so a position maps to
        // the tapped item as long as neither list changes afterwards.
        mainAdapter.setListener((v, position) -> openFunc(mainFuncs.get(position)));
        otherAdapter = new OtherFuncAdapter(context, otherFuncs);
        otherAdapter.setListener((v, position) -> openFunc(otherFuncs.get(position)));
        // Applies any count that was loaded before the adapters existed.
        showUnreadCount();
        // Added in this order, so the grid comes before the list in the container.
        mView.getContentContainer().addView(funcList(new GridLayoutManager(context, 4), mainAdapter));
        mView.getContentContainer().addView(funcList(new LinearLayoutManager(context), otherAdapter));
    }

    /**
     * Each call makes a new RecyclerView, so every list gets its own layout manager.
     */
    private RecyclerView funcList(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(mView.getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        return list;
    }

    /** Device settings have no route. */
    private void openFunc(FuncItem func) {
        if (func.getRoute() == null) {
            mView.getContext().startActivity(new Intent(mView.getContext(), SettingActivity.class));
        } else {
            mView.open("SecurityGuard://" + func.getRoute());
        }
    }

    private void showUnreadCount() {
        // Before onViewCreated this is skipped, and the count waits in unreadCount; both adapters
        // are always set together with the same count.
        if (mainAdapter != null) {
            mainAdapter.setUnreadCount(unreadCount);
            otherAdapter.setUnreadCount(unreadCount);
        }
    }

    /** Fetches the watch's new alarms, then counts its unread ones for the badge. */
    public void loadNewAlarmMessages() {
        // just captures the device at call time, so if the device is switched mid-request, the
        // count is still for the old did. The DAO and network calls run on the io scheduler set
        // below.
        registerSubscription("loadNewAlarmMessages", Observable.just(mView.getApp().getCurrentDevice())
                .flatMap(device -> {
                    // The newest stored alarm gives the start time for the fetch; when none is
                    // stored, null is passed.
                    AlarmInfo alarm = new AlarmInfoDao().findLatest(device.did);
                    String time = alarm == null ? null : DateUtils.format("yyyy-MM-dd HH:mm:ss", alarm.createtime);
                    // The fetched alarms are not used here; the count is read from the local table
                    // afterwards, so it reflects only what the table holds.
                    return AlarmInfoApi.fetchAlarmInfo(device, time, 300).map(alarms -> {
                        int count = 0;
                        // One query per type, added up; types outside ALARM_TYPES never reach the
                        // badge. For example, 2 unread of type 1 and 3 of type 7 give 5.
                        for (int type : ALARM_TYPES) {
                            count += new AlarmInfoDao().getUnreadCount(device.did, 1, type);
                        }
                        return count;
                    });
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        // Runs on the main thread, so the adapters can be updated here.
                        unreadCount = count;
                        showUnreadCount();
                    }
                }));
    }

    /** Refreshes the current watch's number in the phone cache. */
    public void loadDevicePhone() {
        // Reads the current device and user at call time.
        Device device = mView.getApp().getCurrentDevice();
        registerSubscription("loadDevicePhone", ServerApi.queryDevicePhoneByMore(mView.getApp().getCurrentUser().loginname, device.did, device.did)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FindDevicePhoneByMoreResponse>() {
                    @Override
                    public void onNext(FindDevicePhoneByMoreResponse response) {
                        // Only status 1 with a data list updates the cache; any other answer
                        // leaves it unchanged.
                        if (response.status == 1 && response.data != null) {
                            for (DevicePhone phone : response.data) {
                                // The response may hold several dids; each put replaces any
                                // earlier entry for the same did.
                                HomeDevicePhoneCache.getInstance().put(phone.getDid(), phone.getPhone());
                            }
                        }
                    }
                }));
    }
}
