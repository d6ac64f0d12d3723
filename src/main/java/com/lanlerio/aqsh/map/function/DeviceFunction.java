package com.lanlerio.aqsh.map.function;

import android.content.Context;
import android.widget.Toast;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;

import app.server.api.ServerApi;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Asks the selected watch to report its position now (the refresh). */
public class DeviceFunction extends MapFunction {
    private Device device;
    private Subscription request;

    public DeviceFunction(Context context, MapFunctionCallback callback) {
        super(context);
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public void execute() {
        AQSHApplication app = AQSHApplication.getInstance();
        // before the first swipe the selected watch is the current one
        Device target = device != null ? device : app.getCurrentDevice();
        if (target == null) {
            return;
        }
        destroy();
        request = ServerApi.sendDeviceRequest(app.getCurrentUser().loginname, target.did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        Toast.makeText(context, response.status == 1 ? context.getString(R.string.map_locating) : response.message, Toast.LENGTH_SHORT).show();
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
        if (request != null) {
            request.unsubscribe();
        }
    }
}
