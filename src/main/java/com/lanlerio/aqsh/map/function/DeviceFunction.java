/*
 * Refreshes one watch's position on demand. execute asks for the last position of the watch set
 * with setDevice, or of the app's current device before any is set. The first returned position
 * goes to the callback. Only one request runs at a time, since execute cancels the previous one
 * first, and destroy cancels the pending one.
 */
package com.lanlerio.aqsh.map.function;

import android.content.Context;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindLastPositionResponse;

import app.server.api.ServerApi;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Reads the selected watch's position again (the refresh). */
public class DeviceFunction extends MapFunction {
    private final MapFunctionCallback callback;
    private Device device;
    private Subscription request;

    public DeviceFunction(Context context, MapFunctionCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public void execute() {
        AQSHApplication app = AQSHApplication.getInstance();
        // before the first swipe the selected watch is the current one
        Device target = device != null ? device : app.getCurrentDevice();
        // With neither a selected nor a current device, nothing is sent.
        if (target == null) {
            return;
        }
        // Cancels the previous request, so an older reply cannot arrive after a newer one was
        // asked for.
        destroy();
        // The did is passed both as the device and as the one-element id list.
        request = ServerApi.queryLastPositionByIds(app.getCurrentUser().loginname, target.did, target.did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FindLastPositionResponse>() {
                    @Override
                    public void onNext(FindLastPositionResponse response) {
                        // Failed or empty replies are ignored, so the callback only ever gets a
                        // real position.
                        if (response.status == 1 && response.data != null && !response.data.isEmpty()) {
                            callback.onPositionUpdated(response.data.get(0));
                        }
                    }
                });
    }

    @Override
    public int getType() {
        return TYPE_REFRESH;
    }

    @Override
    public int getName() {
        return R.string.map_func_device;
    }

    @Override
    public void destroy() {
        // request is not cleared, but unsubscribing an already ended subscription again does
        // nothing.
        if (request != null) {
            request.unsubscribe();
        }
    }
}
