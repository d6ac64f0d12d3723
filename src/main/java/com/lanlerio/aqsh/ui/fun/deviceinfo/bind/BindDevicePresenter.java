/*
 * Checks the code and picks one of the two bind requests by whether the code contains a '-'. The
 * request runs on the io scheduler and its answer arrives on the main thread. On status 1 it
 * reloads the device list with the new did, shows a toast and calls the view's onBound; any other
 * status shows the server's message.
 */
package com.lanlerio.aqsh.ui.fun.deviceinfo.bind;

import android.text.TextUtils;

import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.AddDeviceResponse;

import java.util.Locale;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds a watch by its code: a plain code (the IMEI) through addDevice, a shared watch's code
 * "did-sign" (as QrDetailActivity shows it) through addDeviceWithSign; the device list is then
 * loaded again with the new watch current.
 */
public class BindDevicePresenter extends BasePresenter<BindDeviceActivity> {

    BindDevicePresenter(BindDeviceActivity view) {
        super(view);
    }

    public void bind(String code) {
        if (TextUtils.isEmpty(code)) {
            mView.showShortToast(R.string.no_empty);
            return;
        }
        User user = mView.getApp().getCurrentUser();
        // The split is at the first '-': "A1B2-xyz" gives did "A1B2" and sign "xyz". A code that
        // starts with '-' has sign 0 and is taken whole as a plain did.
        int sign = code.indexOf('-');
        final String did = sign > 0 ? code.substring(0, sign) : code;
        Observable<AddDeviceResponse> request = sign > 0 ? ServerApi.addDeviceWithSign(user.getUserId(), user.uniqueid, code.substring(sign + 1), did)
                : ServerApi.addDevice(user.getUserId(), null, null, did, Locale.getDefault().getLanguage(), 0, null, did, null);
        mView.showLoadingDialog();
        registerSubscription("addDevice", request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<AddDeviceResponse>(mView) {
                    @Override
                    public void onNext(AddDeviceResponse response) {
                        if (response.status != 1) {
                            mView.showShortToast(response.message);
                            return;
                        }
                        // reloadDevice runs before onBound, since BindDeviceActivity then waits
                        // for the reload's DeviceStore event.
                        mView.getApp().reloadDevice(did);
                        mView.showShortToast(R.string.bind_success);
                        mView.onBound();
                    }
                }));
    }
}
