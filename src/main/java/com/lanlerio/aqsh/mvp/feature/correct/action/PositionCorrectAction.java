/*
 * Loads a watch's correction places for the correction screen. The reply's status is checked,
 * nameless entries take their address as name, and the list goes to the view. loadDeviceInfo does
 * nothing here.
 */
package com.lanlerio.aqsh.mvp.feature.correct.action;

import android.text.TextUtils;

import com.lanlerio.aqsh.data.entity.CorrectEntry;
import com.lanlerio.aqsh.mvp.feature.correct.contract.IPositionCorrectAction;
import com.lanlerio.aqsh.mvp.feature.correct.contract.IPositionCorrectView;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.securitysdk.response.PositionCorrectResponse;

import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PositionCorrectAction extends BasePresenter<IPositionCorrectView> implements IPositionCorrectAction {

    public PositionCorrectAction(IPositionCorrectView view) {
        super(view);
    }

    @Override
    public void loadCorrectEntries(String did) {
        // The query is sent with null as its second argument, and the reply is handled on the main
        // thread, where the view is touched.
        registerSubscription("loadCorrectEntries", ServerApi.queryPositionCorrect(did, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PositionCorrectResponse>(mView) {
                    @Override
                    public void onNext(PositionCorrectResponse response) {
                        // A failed status or missing data shows the server's message as a toast,
                        // and the view gets no list.
                        if (response.status != 1 || response.data == null) {
                            mView.showShortToast(response.message);
                            return;
                        }
                        // a place the user added is named by its address
                        for (CorrectEntry entry : response.data) {
                            if (TextUtils.isEmpty(entry.name)) {
                                entry.name = entry.address;
                            }
                        }
                        mView.showCorrectEntries(response.data);
                    }
                }));
    }

    @Override
    public void loadDeviceInfo(String did, String didId, long userId) {
    }
}
