/*
 * Fetches one page of readings for the current device, starting from a given id. It converts each
 * timestamp to local time and inserts a title entry before the first reading of each new day. The
 * resulting list is delivered to the view on the main thread. The io-thread mapping and
 * main-thread delivery are set by subscribeOn and observeOn. Success and error both end in
 * onHealthOList, with clear set when the id was "0".
 */
package com.lanlerio.aqsh.ui.fun.health.healthO;

import app.server.api.ServerApi;
import app.server.net.callback.ErrorCallback;
import app.server.net.callback.Mapper;
import app.server.net.callback.SuccessCallback;

import android.text.TextUtils;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.HealthOEntry;
import com.lanlerio.aqsh.ui.fun.health.BaseHealthPresenter;
import com.lanlerio.aqsh.ui.fun.health.HealthConfigView;
import com.lanlerio.aqsh.ui.fun.health.HealthOView;
import com.lanlerio.securitysdk.response.HealthOResponse;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HealthOPresenter extends BaseHealthPresenter<HealthOView> implements HealthConfigView {

    public HealthOPresenter(HealthOView mView) {
        super(mView);
    }

    @Override
    public void loadHistory(final Device device, final String id, final String time) {
        // An id of "0" marks the first page. This flag becomes the view's clear argument on
        // success, on empty data and on error.
        final boolean isRefresh = "0".equals(id);
        registerSubscription("findHistoryDatahealthO",
                ServerApi.queryHealthSeveral(device.did, device.didId, id)
                        .map(new Mapper<HealthOResponse, List<HealthOEntry>>() {
                            @Override
                            public List<HealthOEntry> map(HealthOResponse healthOResponse) {
                                if (healthOResponse.data != null) {
                                    List<HealthOEntry> data = new ArrayList<>();
                                    // Starting from the caller's last shown time keeps a page that
                                    // continues the same day from repeating its title. A refresh
                                    // passes "", so the first reading always gets a title.
                                    String lastTime = time;
                                    for (HealthOEntry item : healthOResponse.data) {
                                        // The server string is parsed, converted with toLocalDate,
                                        // and written back into the item in the same pattern.
                                        // Later day comparisons and the fragment's display
                                        // therefore use the converted time.
                                        Date date = DateUtils.toLocalDate(DateUtils.parse("yyyy-MM-dd HH:mm:ss", item.c_time));
                                        item.c_time = DateUtils.formatDateTime("yyyy-MM-dd HH:mm:ss", date);
                                        // insert a date title before the first entry of each day
                                        if (TextUtils.isEmpty(lastTime) || !DateUtils.isSameDay("yyyy-MM-dd HH:mm:ss", lastTime, item.c_time)) {
                                            // For example, readings at 23:50 and 00:10 on
                                            // consecutive days give [title, reading, title,
                                            // reading]. The title carries only isTitle and
                                            // titleString.
                                            HealthOEntry healthOEntry = new HealthOEntry();
                                            healthOEntry.isTitle = true;
                                            healthOEntry.titleString = DateUtils.formatDay(date);
                                            data.add(healthOEntry);
                                        }
                                        data.add(item);
                                        // Each reading becomes the reference for the next one's
                                        // same-day check.
                                        lastTime = item.c_time;
                                    }
                                    return data;
                                }
                                // Here data is null, so null is passed on and the success callback
                                // reports an empty result.
                                return healthOResponse.data;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SuccessCallback<List<HealthOEntry>>() {
                                       @Override
                                       public void accept(List<HealthOEntry> data) {
                                           if (data != null) {
                                               HealthOEntry latestEntry = null;
                                               // On a refresh, index 0 is always a title, so index
                                               // 1 is the first reading of the page. For example,
                                               // [title, r1, title, r2] gives r1. Any non-empty
                                               // refresh list has at least two items.
                                               if (isRefresh && data.size() > 1) {
                                                   latestEntry = data.get(1);
                                               }
                                               mView.onHealthOList(latestEntry, data, isRefresh);
                                           } else {
                                               mView.onHealthOList(null, null, isRefresh);
                                           }
                                       }
                                   }, new ErrorCallback() {
                                       @Override
                                       public void call(Throwable e) {
                                           super.call(e);
                                           // Errors report null lists with the refresh flag, so
                                           // the fragment still stops its spinner and shows the
                                           // empty state.
                                           mView.onHealthOList(null, null, isRefresh);
                                       }
                                   }
                        )
        );
    }
}
