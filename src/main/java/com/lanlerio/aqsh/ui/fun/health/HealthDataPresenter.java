/*
 * Loads health data for a device and hands it to the fragment view on the main thread: one day's
 * step record, a list of weekly records, and a page of blood pressure records. Each request runs
 * on an io thread and is registered under its own fixed name. A failure is delivered as null.
 * Weekly records arrive as running totals and are turned into per-entry amounts before delivery.
 * Blood pressure records are grouped by day, with a title row inserted ahead of each new day.
 */
package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.data.bean.HealthData;
import com.lanlerio.aqsh.data.entity.BpmBloodPressure;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.source.health.HealthDataRepository;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.securitysdk.response.FindBpInfoResponse;
import com.lanlerio.securitysdk.response.FindHealthBySevenDayResponse;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.server.api.ServerApi;
import app.server.net.callback.ErrorCallback;
import app.server.net.callback.SuccessCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HealthDataPresenter extends BasePresenter<HealthFragmentView> {

    public HealthDataPresenter(HealthFragmentView view) {
        super(view);
    }

    /**
     * Turns running totals into differences in place, starting from the given baseline. With
     * oldStep 100 and step totals 150 and 230, the entries become 50 and 80. A total lower than
     * the one before it, such as 20 after 230, is left unchanged, so a counter reset never yields
     * a negative value. Turnover is handled the same way.
     */
    private void applyOldValues(List<HealthData> datas, int oldStep, int oldTurnover) {
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                HealthData healthData = datas.get(i);
                int step = healthData.step;
                if (step >= oldStep) {
                    healthData.step = step - oldStep;
                }
                int turnover = healthData.turnover;
                if (turnover >= oldTurnover) {
                    healthData.turnover = turnover - oldTurnover;
                }
                // the next entry is compared with this entry's original totals
                oldStep = step;
                oldTurnover = turnover;
            }
        }
    }

    /**
     * Requests the step record for the given day, formatted as yyyy-MM-dd. The record is passed to
     * onHealthData, or null is passed on any error.
     */
    public void loadStepByDate(Device device, Date date) {
        registerSubscription("findStepBySelDate", HealthDataRepository.findStepByDate(device, DateUtils.formatDate("yyyy-MM-dd", date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<HealthData>() {
                    @Override
                    public void accept(HealthData result) {
                        mView.onHealthData(result);
                    }
                }, new SuccessCallback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.onHealthData(null);
                    }
                }));
    }

    /**
     * The response also carries baseline step and turnover totals, which are used to difference
     * the first entry.
     */
    public void loadWeeklyData(Device device) {
        registerSubscription("findWeeklyData", ServerApi.queryHealthSetDay(device.didId, device.did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<FindHealthBySevenDayResponse>() {
                    @Override
                    public void accept(FindHealthBySevenDayResponse result) {
                        // Only status 1 reaches the view. Any other status delivers nothing at
                        // all, not even null.
                        if (result.status == 1) {
                            int oldstep = result.oldstep;
                            int oldturnover = result.oldturnover;
                            List<HealthData> datas = result.data;
                            applyOldValues(datas, oldstep, oldturnover);
                            mView.onHealthDataList(datas);
                        }
                    }
                }, new SuccessCallback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.onHealthDataList(null);
                    }
                }));
    }

    /**
     * page is sent to the server unchanged. The string "0" marks the first page and is returned to
     * the view as isRefresh. lastDate is the date of the last record already shown, or null when
     * starting over.
     */
    public void loadBpmBloodPressure(Device device, String page, final Date lastDate) {
        final boolean isRefresh = "0".equals(page);
        registerSubscription("queryBpmBloodPressure", ServerApi.queryBpInfo(device.did, device.didId, page)
                .map(new Func1<FindBpInfoResponse, List<BpmBloodPressure>>() {
                    @Override
                    public List<BpmBloodPressure> call(FindBpInfoResponse result) {
                        List<BpmBloodPressure> records = result.data;

                        if (records != null) {
                            List<BpmBloodPressure> bloodPressures = new ArrayList<>();
                            // Starting from lastDate stops a day that carries over from the
                            // previous page from getting a second title. If the last shown record
                            // and the first two records here share a day and the third is on the
                            // next day, only one title is added, placed before the third record.
                            Date previousDate = lastDate;
                            for (int i = 0; i < records.size(); i++) {
                                BpmBloodPressure bp = records.get(i);
                                // Converted before the day comparison and the title, and stored
                                // back so the view sees the converted value.
                                bp.createtime = DateUtils.convertDate(bp.createtime);
                                //根据日期添加日期标题分组
                                if (previousDate == null || !DateUtils.isSameDay(previousDate, bp.createtime)) {
                                    //每一天数据分组显示一次日期
                                    BpmBloodPressure titleItem = new BpmBloodPressure();
                                    titleItem.isTitle = true;
                                    titleItem.titleString = DateUtils.getDayTitle(bp.createtime);
                                    bloodPressures.add(titleItem);
                                }

                                previousDate = bp.createtime;
                                bloodPressures.add(bp);
                            }
                            return bloodPressures;
                        } else {
                            // A missing data list is delivered as null, the same value the view
                            // gets on an error.
                            return records;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<List<BpmBloodPressure>>() {
                    @Override
                    public void accept(List<BpmBloodPressure> records) {
                        mView.onBloodPressureList(records, isRefresh);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void call(Throwable throwable) {
                        // The shared error handling runs first; the view is then told, with null,
                        // that the page failed.
                        super.call(throwable);
                        mView.onBloodPressureList(null, isRefresh);
                    }
                }));
    }
}
