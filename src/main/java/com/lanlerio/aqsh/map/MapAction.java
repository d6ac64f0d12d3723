/*
 * Feeds the map screen with watch positions. initData fetches the last position of every device
 * once and hands a did-keyed map to the view. registerEvents forwards position-membership events
 * on the main thread. startRefresh polls the selected watch until stopRefresh or onDestroy ends
 * it. One-off requests go through registerSubscription under fixed keys, while the poll is kept in
 * refresh so it can be replaced.
 */
package com.lanlerio.aqsh.map;

import android.text.TextUtils;

import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.DevicePosition;
import com.lanlerio.aqsh.event.PositionMemberEvent;
import com.lanlerio.aqsh.main.home.HomeDevicePhoneCache;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.securitysdk.response.FindLastPositionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.server.api.ServerApi;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the watches' last positions and, while the map shows, reads the selected watch's
 * position again every half minute.
 */
public class MapAction extends BasePresenter<IMapView> {
    private static final int REFRESH_SECONDS = 30;
    /**
     * The running poll, or null; startRefresh replaces it and stopRefresh clears it, so at most
     * one poll runs.
     */
    private Subscription refresh;

    public MapAction(IMapView view) {
        super(view);
    }

    private String loginName() {
        return mView.getApp().getCurrentUser().loginname;
    }

    public void initData() {
        List<String> dids = new ArrayList<>();
        for (Device device : mView.getApp().getDevices()) {
            dids.add(device.did);
        }
        // With no devices no request is sent and onPositionsLoaded is not called, so the view
        // keeps what it showed.
        if (dids.isEmpty()) {
            return;
        }
        // All dids go in one comma-joined string, so three watches give "a,b,c". The current
        // device's did is sent as the second argument.
        registerSubscription("initData", ServerApi.queryLastPositionByIds(loginName(), mView.getApp().getCurrentDevice().did, TextUtils.join(",", dids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FindLastPositionResponse>() {
                    @Override
                    public void onNext(FindLastPositionResponse response) {
                        // A failed status or missing data still reaches the view, as an empty map;
                        // a did listed twice keeps its last position.
                        Map<String, DevicePosition> positions = new HashMap<>();
                        if (response.status == 1 && response.data != null) {
                            for (DevicePosition position : response.data) {
                                positions.put(position.did, position);
                            }
                        }
                        mView.onPositionsLoaded(positions);
                    }
                }));
    }

    public void registerEvents() {
        registerSubscription("positionMember", EventBus.getDefault().toObservable(PositionMemberEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.onPositionMemberEvent(event)));
    }

    /** Reads the selected watch's position now and every half minute until stopRefresh. */
    public void startRefresh() {
        // Cancels any earlier poll first, so calling this again for a newly selected watch never
        // leaves two polls running.
        stopRefresh();
        final Device device = mView.getSelectedDevice();
        if (device == null) {
            return;
        }
        // The login name is read once, while the position status is read from the view again on
        // every tick.
        final String loginName = loginName();
        // interval(0, 30) fires at once and then every 30 seconds; flatMap lets a slow request
        // overlap the next tick instead of delaying it.
        refresh = Observable.interval(0, REFRESH_SECONDS, TimeUnit.SECONDS)
                .flatMap(tick -> ServerApi.queryLastPositionByType(loginName, device.did, mView.getPositionStatus(), device.did)
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(Observable.<FindLastPositionResponse>empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only the first entry of a successful, non-empty reply is used.
                    if (response.status == 1 && response.data != null && !response.data.isEmpty()) {
                        mView.onPositionUpdated(response.data.get(0));
                    }
                });
    }

    public void stopRefresh() {
        if (refresh != null) {
            refresh.unsubscribe();
            refresh = null;
        }
    }

    /** Keeps the number the user called the watch on, for the next call. */
    public void saveDevicePhone(Device device, String phone) {
        HomeDevicePhoneCache.getInstance().put(device.did, phone);
    }

    @Override
    public void onDestroy() {
        // The poll is stopped here because refresh is not registered through registerSubscription
        // and so is not covered by the base teardown.
        stopRefresh();
        super.onDestroy();
    }
}
