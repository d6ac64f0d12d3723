package com.lanlerio.aqsh.msgCenter.msgList;

import app.base.api.request.AlarmInfoApi;
import app.server.net.callback.ErrorHandler;
import app.server.net.callback.Mapper;
import app.server.net.callback.SuccessCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.entity.AlarmInfo;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.db.dao.alarm.AlarmInfoDao;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.aqsh.utils.RouteBuilder;
import com.lanlerio.common.bean.AlarmInfoItem;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlarmInfoPresenter extends BasePresenter<AlarmInfoView> {

    private final List<AlarmInfoItem> alarmItems =
            new ArrayList<AlarmInfoItem>(6);

    AlarmInfoPresenter(AlarmInfoView view) {
        super(view);
    }

    /**
     * 删除超过{@code period}天的报警信息
     *
     * @param period 保留时长
     */
    private void deletePassData(int period) {
        registerSubscription("deletePassData", Observable.just(period).map(new Mapper<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer period) {
                        deleteOldAlarms(period);
                        return period;
                    }

                    public Integer deleteOldAlarms(Integer period) {
                        AlarmInfoDao dao = new AlarmInfoDao();
                        long millis = System.currentTimeMillis() - (long) period * 24L * 3600L * 1000L;
                        dao.deleteBefore(millis);
                        return period;
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(new SuccessCallback<Integer>() {
                    @Override
                    public void accept(Integer period) {
                        Logger.info("-----删除成功-----");
                    }
                }, new ErrorHandler()));
    }

    private void findNewAlarmInfo() {
        registerSubscription("findNewAlarmInfo", Observable.just(mView.getApp().getCurrentDevice())
                .flatMap(new Mapper<Device, Observable<List<AlarmInfo>>>() {
                    @Override
                    public Observable<List<AlarmInfo>> apply(Device currentDevice) {
                        AlarmInfo alarm = new AlarmInfoDao().findLatest(currentDevice.did);
                        String time = null;
                        if (alarm != null) {
                            time = DateUtils.format("yyyy-MM-dd HH:mm:ss", alarm.createtime);
                        }
                        return AlarmInfoApi.fetchAlarmInfo(currentDevice, time, 300);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<List<AlarmInfo>>() {
                    @Override
                    public void accept(List<AlarmInfo> newAlarmInfo) {
                        if (newAlarmInfo != null && !newAlarmInfo.isEmpty()) {
                            loadUnReadAlarmInfo();
                        }
                    }
                }, new ErrorHandler()));
    }

    private void loadUnReadAlarmInfo() {
        registerSubscription("loadUnReadAlarmInfo", Observable.just(mView.getApp().getCurrentDevice()).map(new Mapper<Device, List<AlarmInfoItem>>() {
            @Override
            public List<AlarmInfoItem> apply(Device currentDevice) {
                AlarmInfoDao dao = new AlarmInfoDao();
                List<AlarmInfoItem> alarmInfoItems = new ArrayList<AlarmInfoItem>(5);
                // SOS报警
                alarmInfoItems.add(AlarmInfoItem.newInstance(mView.getContext(), 1, dao.getUnreadCount(currentDevice.did, 1, 1)));
                if (DeviceUtils.supportsHomeSchool(currentDevice)) {
                    // 家校报警
                    alarmInfoItems.add(AlarmInfoItem.newInstance(mView.getContext(), 7, dao.getUnreadCount(currentDevice.did, 1, 7)));
                }
                if (DeviceUtils.supportsAuthCode(currentDevice)) {//交友验证码
                    alarmInfoItems.add(AlarmInfoItem.newInstance(mView.getContext(), 9, dao.getUnreadCount(currentDevice.did, 1, 9)));
                }
                // 安全区域报警
                alarmInfoItems.add(AlarmInfoItem.newInstance(mView.getContext(), 3, dao.getUnreadCount(currentDevice.did, 1, 3)));
                // 低电报警
                alarmInfoItems.add(AlarmInfoItem.newInstance(mView.getContext(), 2, dao.getUnreadCount(currentDevice.did, 1, 2)));

                // 脱落报警
                if (DeviceUtils.supportsRemove(mView.getApp().getCurrentDevice())) {
                    alarmInfoItems.add(AlarmInfoItem.newInstance(mView.getContext(), 5, dao.getUnreadCount(currentDevice.did, 1, 5)));
                }
                // 跌落报警
                if (DeviceUtils.supportsFalls(mView.getApp().getCurrentDevice())) {
                    alarmInfoItems.add(AlarmInfoItem.newInstance(mView.getContext(), 6, dao.getUnreadCount(currentDevice.did, 1, 6)));
                }
                return alarmInfoItems;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<List<AlarmInfoItem>>() {
                    @Override
                    public void accept(List<AlarmInfoItem> alarmInfoItems) {
                        alarmItems.clear();
                        alarmItems.addAll(alarmInfoItems);
                        mView.getRecyclerView().getAdapter().notifyDataSetChanged();
                    }
                }, new ErrorHandler()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK ) {
            registerSubscription("updateAlarmInfo", Observable.just(requestCode).map(new Mapper<Integer, Integer>() {
                        @Override
                        public Integer apply(Integer requestCode) {
                            updateReadState(requestCode);
                            return requestCode;
                        }

                        public Integer updateReadState(Integer requestCode) {
                            AlarmInfoDao dao = new AlarmInfoDao();
                            if (requestCode == 7 || requestCode == 8) {
                                dao.markRead(mView.getApp().getCurrentDevice().did, 7, 0);
                                dao.markRead(mView.getApp().getCurrentDevice().did, 8, 0);
                            } else {
                                dao.markRead(mView.getApp().getCurrentDevice().did, requestCode, 0);
                            }
                            return requestCode;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SuccessCallback<Integer>() {
                        @Override
                        public void accept(Integer requestCode) {
                            loadUnReadAlarmInfo();
                        }
                    }, new ErrorHandler()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        alarmItems.clear();
        //全部设备都有SOS报警
        alarmItems.add(AlarmInfoItem.newInstance(mView.getContext(), 1));
        if (DeviceUtils.supportsHomeSchool(mView.getApp().getCurrentDevice())) {
            // 家校报警
            alarmItems.add(AlarmInfoItem.newInstance(mView.getContext(), 7));
        }
        //交友验证码
        if (DeviceUtils.supportsAuthCode(mView.getApp().getCurrentDevice())) {
            alarmItems.add(AlarmInfoItem.newInstance(mView.getContext(), 9));
        }
        // 安全区域报警
        alarmItems.add(AlarmInfoItem.newInstance(mView.getContext(), 3));

        // 低电报警
        alarmItems.add(AlarmInfoItem.newInstance(mView.getContext(), 2));

        // 脱落报警
        if (DeviceUtils.supportsRemove(mView.getApp().getCurrentDevice())) {
            alarmItems.add(AlarmInfoItem.newInstance(mView.getContext(), 5));
        }

        // 跌落报警
        if (DeviceUtils.supportsFalls(mView.getApp().getCurrentDevice())) {
            alarmItems.add(AlarmInfoItem.newInstance(mView.getContext(), 6));
        }


        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));

        BaseQuickAdapter adapter = new BaseQuickAdapter<AlarmInfoItem, BaseViewHolder>(R.layout.device_item_alarm_info, alarmItems) {
            @Override
            protected void convert(BaseViewHolder holder, AlarmInfoItem item) {
                holder.setImageResource(R.id.icon, item.icon);
                holder.setText(R.id.label, item.label);
                holder.setText(R.id.tip, item.tip);

                if (item.unread > 0) {
                    holder.setVisible(R.id.unread, true);
                    if (item.unread <= 99) {
                        holder.setText(R.id.unread, String.valueOf(item.unread));
                    } else {
                        holder.setText(R.id.unread, "99+");
                    }
                } else {
                    holder.setVisible(R.id.unread, false);
                }
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                if (position >= 0 && position < alarmItems.size()) {
                    AlarmInfoItem item = alarmItems.get(position);
                    RouteBuilder builder = RouteBuilder.create();
                    builder.path("device/alarmInfoType");
                    builder.param("PARAM", item.id);
                    mView.openForResult(builder.build(), item.id);
                }
            }
        });

        loadUnReadAlarmInfo();

        findNewAlarmInfo();

        deletePassData(30);
    }
}
