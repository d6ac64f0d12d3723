/*
 * Loads blood pressure history pages and sends remote measure commands for BPFragment, runs the
 * network calls on the io scheduler and delivers results to the view on the main thread.
 * loadHistory reshapes each server page into the list that the fragment shows: a title row before
 * the first reading of each day, with times converted to local time. A max id of "0" marks a first
 * page, so the view clears its list and gets the first reading of the page for its headline, or
 * null when there is none.
 */
package com.lanlerio.aqsh.ui.fun.health.bp;

import app.server.api.ServerApi;
import app.base.net.cmd.CommandBuilder;
import app.server.net.callback.ErrorCallback;
import app.server.net.callback.ErrorHandler;
import app.server.net.callback.Mapper;
import app.server.net.callback.SuccessCallback;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.net.subscriber.CmdResponseMapper;
import com.lanlerio.aqsh.ui.fun.health.BaseHealthPresenter;
import com.lanlerio.aqsh.ui.fun.health.HealthSyncView;
import com.lanlerio.aqsh.ui.fun.health.BpxyView;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse.PcpPdp;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BPPresenter extends BaseHealthPresenter<BpxyView> implements HealthSyncView {

    public BPPresenter(BpxyView view) {
        super(view);
    }

    @Override
    public void sendMeasureCommand(Device device, boolean combined) {
        String cmd;
        if (combined) {
            // combined selects the command for a joint heart rate and blood pressure measurement,
            // and both builders get the device did and 1.
            cmd = CommandBuilder.buildCombinedMeasureCmd(device.did, 1);
            Logger.debug("JaneDoe, \u53d1\u9001\u8fdc\u7a0b\u6d4b\u91cf\u5fc3\u7387/\u8840\u538b\u547d\u4ee4 cmd = " + cmd);
        } else {
            cmd = CommandBuilder.buildMeasureCmd(device.did, 1);
        }
        registerSubscription("sendMeasureCommand", ServerApi.queryBaseCmd(cmd)
                .map(new CmdResponseMapper<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        // Every decoded response goes to the view, which checks its code itself.
                        // Failed calls go to ErrorHandler instead.
                        mView.onCmdResponse(baseCmdResponse);
                    }
                }, new ErrorHandler(mView)));
    }

    @Override
    public void loadHistory(Device device, String maxId, Date lastTime) {
        // Computed once and captured by both callbacks, so the success and error paths agree on
        // whether the view clears its list.
        boolean clearAll = "0".equals(maxId);
        registerSubscription("findHistoryData", ServerApi.queryBpxyInfo(device.didId, device.did, maxId)
                .subscribeOn(Schedulers.io())
                .map(new Mapper<FindBpxyInfoResponse, List<PcpPdp>>() {
                    @Override
                    public List<PcpPdp> convert(FindBpxyInfoResponse findBpxyInfoResponse) {
                        // Stays null when the response has no data, and the view then treats it as
                        // an empty page.
                        List<PcpPdp> result = null;
                        if (findBpxyInfoResponse.data != null) {
                            result = new ArrayList<>();
                            // Starting from the time of the last row already shown means a page
                            // that continues the same day adds no title. On a first page lastTime
                            // is null, so the first reading always gets one. For example, readings
                            // from one morning, that evening and the next day give title, reading,
                            // reading, title, reading.
                            Date lastDate = lastTime; // 每一天的第一个数组之前，添加一个日期分割项
                            for (PcpPdp pcpPdp : findBpxyInfoResponse.data) {
                                // Times are rewritten in place before the day check, so titles and
                                // the fragment's HH:mm labels use local days.
                                Date createTime = DateUtils.toLocalTime(pcpPdp.createtime);
                                pcpPdp.createtime = createTime;
                                if (lastDate == null || !DateUtils.isSameDay(lastDate, createTime)) {
                                    PcpPdp item = new PcpPdp();
                                    item.isTitle = true;
                                    item.titleString = DateUtils.formatDay(pcpPdp.createtime);
                                    result.add(item);
                                }
                                result.add(pcpPdp);
                                lastDate = pcpPdp.createtime;
                            }
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<List<PcpPdp>>() {
                    @Override
                    public void accept(List<PcpPdp> list) {
                        mView.onBpxyInfoList(list, clearAll);
                        if (clearAll) {
                            // The size check covers a null or empty page. Because the first
                            // reading of a first page always gets a title, index 1 holds that
                            // reading.
                            if (list != null && list.size() > 1) {
                                PcpPdp lastItem = list.get(1); // 第一个是标题
                                mView.onBpxyInfo(lastItem);
                            } else {
                                mView.onBpxyInfo(null);
                            }
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // A failed load is passed on as a null list, which stops the refresh
                        // spinner and, on a first page, empties the list and resets the headline.
                        mView.onBpxyInfoList(null, clearAll);
                        if (clearAll) {
                            mView.onBpxyInfo(null);
                        }
                    }
                }));
    }
}
