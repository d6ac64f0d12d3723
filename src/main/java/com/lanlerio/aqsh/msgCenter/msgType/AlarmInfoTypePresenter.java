/*
 * Shows one alarm type for one watch from the local database. The swipe layout around the list
 * gives pull-to-refresh and load-more. onCreate sets up the adapter over the alarms list, wires
 * both gestures and starts a reload. reload downloads messages newer than the newest stored one,
 * then reads the first page; load-more reads the next page at the current list size. Each read
 * replaces or extends alarms on the main thread and switches the status layout to empty or
 * content.
 */
package com.lanlerio.aqsh.msgCenter.msgType;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.entity.AlarmInfo;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.db.dao.alarm.AlarmInfoDao;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.base.api.request.AlarmInfoApi;
import app.server.net.callback.ErrorHandler;
import app.server.net.callback.Mapper;
import app.server.net.callback.SuccessCallback;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The stored alarm messages of one type (home-school: arrivals 7 and departures 8 together),
 * newest first, a page at a time; pulling fetches new ones from the server first.
 */
public class AlarmInfoTypePresenter extends BasePresenter<AlarmInfoTypeView> {
    private static final int PAGE_SIZE = 10;
    /**
     * The adapter holds this same list; it is only changed in accept, on the main thread, followed
     * by a notify.
     */
    private final List<AlarmInfo> alarms = new ArrayList<>();
    private SwipeToLoadLayout refreshLayout;

    AlarmInfoTypePresenter(AlarmInfoTypeView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext()));
        recyclerView.setAdapter(new BaseQuickAdapter<AlarmInfo, BaseViewHolder>(R.layout.device_item_alarm_info, alarms) {
            @Override
            protected void convert(BaseViewHolder holder, AlarmInfo item) {
                holder.setImageResource(R.id.icon, mView.getAlarmIcon(item.type));
                // The icon is selected when unread is 0.
                holder.getView(R.id.icon).setSelected(item.unread == 0);
                holder.setText(R.id.label, item.content);
                holder.setText(R.id.tip, DateUtils.format("yyyy-MM-dd HH:mm:ss", item.createtime));
            }
        });
        // The list's parent in the layout is its SwipeToLoadLayout.
        refreshLayout = (SwipeToLoadLayout) recyclerView.getParent();
        refreshLayout.setOnRefreshListener(this::reload);
        // Load-more fetches nothing first and reads from offset alarms.size(), so 20 shown rows
        // read rows 20 to 29.
        refreshLayout.setOnLoadMoreListener(() -> load("loadMore", Observable.just(null), alarms.size()));
        // Loading shows until the first page's accept picks empty or content.
        mView.getStatusLayoutManager().showLoading();
        reload();
    }

    /** Fetches the watch's new messages (on failure the stored ones still show), then shows the first page. */
    public void reload() {
        load("reload", Observable.just(getDevice()).flatMap(new Mapper<Device, Observable<List<AlarmInfo>>>() {
            @Override
            public Observable<List<AlarmInfo>> apply(Device device) {
                // The newest stored message sets where the download starts; with none stored, null
                // is sent instead of a time.
                AlarmInfo latest = new AlarmInfoDao().findLatest(device.did);
                return AlarmInfoApi.fetchAlarmInfo(device, latest == null ? null : DateUtils.format("yyyy-MM-dd HH:mm:ss", latest.createtime), 300);
            }
        }).onErrorReturn(new Mapper<Throwable, List<AlarmInfo>>() {
            @Override
            public List<AlarmInfo> apply(Throwable e) {
                Logger.warn(e);
                return null;
            }
        }), 0);
    }

    private void load(String key, Observable<?> before, final int offset) {
        // did and type are read when the request is built, not when it runs.
        final String did = getDevice().did;
        final int type = mView.getAlarmType();
        // The database read runs on the io scheduler once before has emitted, so it follows the
        // download in a reload.
        registerSubscription(key, before.map(new Mapper<Object, List<AlarmInfo>>() {
            @Override
            public List<AlarmInfo> apply(Object ignored) {
                // Types 7 and 8 are read together, so type 8 queries {7, 8}; any other type
                // queries only itself.
                int[] types = type == 7 || type == 8 ? new int[]{7, 8} : new int[]{type};
                return new AlarmInfoDao().findByType(did, offset, PAGE_SIZE, types);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SuccessCallback<List<AlarmInfo>>() {
            @Override
            protected void accept(List<AlarmInfo> page) {
                // Offset 0 means a reload, which replaces the list; any other offset appends.
                if (offset == 0) {
                    alarms.clear();
                }
                alarms.addAll(page);
                mView.getRecyclerView().getAdapter().notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingMore(false);
                // A short page turns load-more off, so 7 rows disable it; a full page of 10 leaves
                // it on even if nothing follows.
                refreshLayout.setLoadMoreEnabled(page.size() == PAGE_SIZE);
                if (alarms.isEmpty()) {
                    mView.getStatusLayoutManager().showEmpty();
                } else {
                    mView.getStatusLayoutManager().showContent();
                }
            }
        }, new ErrorHandler(mView)));
    }

    private Device getDevice() {
        String id = mView.getDeviceDid();
        // An empty did means the app's current device. Otherwise findDeviceById must find the did,
        // because load reads .did from its result.
        return TextUtils.isEmpty(id) ? mView.getApp().getCurrentDevice() : mView.findDeviceById(id);
    }
}
