/*
 * Runs the network side of the heart-rate page: it sends the remote measure command and loads
 * history pages. Each request is an Rx chain that runs on the io scheduler, reports to the view on
 * the main thread and is registered under its own key through registerSubscription. History pages
 * are regrouped here with a title row before each new day, so the view can show them as they come.
 * On a refresh, loadHistory also picks the reading shown in the header.
 */
package com.lanlerio.aqsh.ui.fun.health.bpm;

import app.server.api.ServerApi;
import app.base.net.cmd.CommandBuilder;
import app.server.net.callback.ErrorCallback;
import app.server.net.callback.ErrorHandler;
import app.server.net.callback.Mapper;
import app.server.net.callback.SuccessCallback;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.net.subscriber.CmdResponseMapper;
import com.lanlerio.aqsh.ui.fun.health.BaseHealthPresenter;
import com.lanlerio.aqsh.ui.fun.health.BpmView;
import com.lanlerio.aqsh.ui.fun.health.HealthTimeView;
import com.lanlerio.securitysdk.bean.Bpm;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindBmpInfoResponse;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BpmPresenter extends BaseHealthPresenter<BpmView> implements HealthTimeView {

    public BpmPresenter(BpmView mView) {
        super(mView);
    }

    /**
     * Both routes build the same combined command for the device's did. Any parsed response goes
     * to onBpmCmdResponse, whatever its code, while stream errors go to ErrorHandler.
     */
    @Override
    public void sendMeasureCommand(Device device, boolean fromSummary) {
        String cmd;
        if (fromSummary) {
            cmd = CommandBuilder.buildCombinedMeasureCmd(device.did, 1);
            Logger.debug("ZhangSan, 发送远程测量心率/血压命令 cmd = " + cmd);
        } else {
            // 与心率血压一起时发送的是同一个命令
            cmd = CommandBuilder.buildCombinedMeasureCmd(device.did, 1);
        }

        registerSubscription("sendStartMeasureCmd", ServerApi.queryBaseCmd(cmd)
                .map(new CmdResponseMapper<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) {
                        mView.onBpmCmdResponse(response);
                    }
                }, new ErrorHandler(mView)));
    }

    @Override
    public void loadHistory(Device device, final String lastId, final Date lastTime) {
        // A "0" cursor means the first page; the view then replaces its list and its header
        // reading instead of appending.
        final boolean isRefresh = "0".equals(lastId);

        registerSubscription("findHistoryData", ServerApi.queryBmpInfo(device.didId, device.did, lastId)
                .subscribeOn(Schedulers.io())
                .map(new Mapper<FindBmpInfoResponse, List<Bpm>>() {
                    @Override
                    public List<Bpm> map(FindBmpInfoResponse findBmpInfoResponse) {
                        List<Bpm> list = findBmpInfoResponse.data;
                        if (list != null) {
                            List<Bpm> temp = new ArrayList<>();
                            // Grouping starts from the time of the last row already shown, so a
                            // page that continues that day adds no second title. For example, with
                            // lastTime null and readings at day A 09:00, A 08:00 and B 20:00, the
                            // result is [A title, 09:00, 08:00, B title, 20:00].
                            Date originDate = lastTime;
                            for (Bpm bpm : list) {
                                if (originDate == null || !DateUtils.isSameDay(originDate, parseDate(bpm.createtime))) {
                                    Bpm title = new Bpm();
                                    title.isTitle = true;
                                    title.titleString = DateUtils.formatDay(parseDate(bpm.createtime));
                                    temp.add(title);
                                }
                                temp.add(bpm);

                                originDate = parseDate(bpm.createtime);
                            }

                            return temp;
                        }

                        // A null data field passes through as null, which the view treats as no
                        // rows.
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<List<Bpm>>() {
                               @Override
                               public void accept(List<Bpm> bpms) {
                                   mView.onBpmList(bpms, isRefresh);
                                   if (isRefresh) {
                                       // When lastTime is null, as on the fragment's refresh
                                       // calls, index 0 is a day title, so index 1 is the first
                                       // reading; a list shorter than two rows has none.
                                       if (bpms != null && bpms.size() > 1) {
                                           mView.onBpm(bpms.get(1));
                                       } else {
                                           mView.onBpm(null);
                                       }
                                   }
                               }
                           }, new ErrorCallback() {
                               @Override
                               public void call(Throwable throwable) {
                                   super.call(throwable);
                                   // On failure the view still gets a null page so its spinner
                                   // stops, and a refresh also resets the header.
                                   mView.onBpmList(null, isRefresh);
                                   if (isRefresh) {
                                       mView.onBpm(null);
                                   }
                               }
                           }

        ));
    }
}
