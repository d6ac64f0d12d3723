/*
 * Sends the monitor command for the current watch and reports the result as a toast. The number is
 * saved under PHONE_KEY, which MonitorActivity reads to prefill its field.
 */
package com.lanlerio.aqsh.ui.fun.monitor;

import android.text.TextUtils;

import com.lanlerio.aqsh.net.subscriber.CmdResponseMapper;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.util.SharedPrefs;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the monitor command: the watch calls the number back. The number is kept for next time.
 */
public class MonitorPresenter extends BasePresenter<BaseToastView> {
    static final String PHONE_KEY = "MONITOR_PHONE";

    public MonitorPresenter(BaseToastView view) {
        super(view);
    }

    public void sendMonitor(String phone) {
        // An empty number only shows a toast; nothing is saved or sent.
        if (TextUtils.isEmpty(phone)) {
            mView.showShortToast(R.string.monitor_phone_empty);
            return;
        }
        // Saved before the request, so the number is kept even if the command fails.
        SharedPrefs.getInstance(mView.getContext()).putString(PHONE_KEY, phone);
        mView.showLoadingMsg();
        // The command is built for the current device's did, and CmdResponseMapper maps the raw
        // response before it reaches the subscriber.
        registerSubscription("monitor", ServerApi.queryBaseCmd(CommandBuilder.buildMonitorCmd(mView.getApp().getCurrentDevice().did, phone))
                .map(new CmdResponseMapper<BaseCmdResponse>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse response) {
                        super.onNext(response);
                        // Only code 200 counts as sent; any other code shows the failure text.
                        mView.showShortToast(response.code == 200 ? R.string.monitor_sent : R.string.monitor_failed);
                    }
                }));
    }
}
