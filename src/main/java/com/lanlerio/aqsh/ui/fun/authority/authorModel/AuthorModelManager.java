package com.lanlerio.aqsh.ui.fun.authority.authorModel;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.event.AuthorChangeEvent;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindUserDeviceInfoResponse;

import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The account's device authorizations: other users' requests to share a watch (type 1) and the
 * authorizations the account holds (type 2), loaded from the server and announced on the bus as
 * AuthorChangeEvent 101 with status = the type. Requests are answered on the "author/device"
 * screen.
 */
public final class AuthorModelManager {
    private static final AuthorModelManager INSTANCE = new AuthorModelManager();

    public static AuthorModelManager getInstance() {
        return INSTANCE;
    }

    public void loadApplyRequests() {
        load(1);
    }

    public void refresh() {
        loadApplyRequests();
    }

    public void loadAuthorityList() {
        load(2);
    }

    /** The requests (type 1) or authorizations (type 2) of the current user and watch. */
    public Observable<FindUserDeviceInfoResponse> query(int type) {
        AQSHApplication app = AQSHApplication.getInstance();
        return ServerApi.queryUserDeviceInfo(app.getCurrentUser().getUserId(), app.getCurrentDevice().did, type);
    }

    private void load(final int type) {
        if (AQSHApplication.getInstance().getCurrentUser() == null || AQSHApplication.getInstance().getCurrentDevice() == null) {
            return;
        }
        query(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<FindUserDeviceInfoResponse>() {
                    @Override
                    public void onNext(FindUserDeviceInfoResponse response) {
                        if (response.status == 1) {
                            AuthorChangeEvent event = new AuthorChangeEvent();
                            event.type = 101;
                            event.status = type;
                            event.deviceInfoList = response.data;
                            EventBus.getDefault().post(event);
                        }
                    }
                });
    }

    /** Tells of the waiting requests; ensure opens the authorization screen. */
    public void showApplyDialog(List devices, final BaseActivity activity) {
        SgAlertDialog.newInstance(activity.getString(R.string.author_apply_tip, devices.size()),
                v -> activity.open("SecurityGuard://author/device")).show(activity.getSupportFragmentManager(), null);
    }

    public void showDeviceAuthorize(List devices, BaseActivity activity) {
        showApplyDialog(devices, activity);
    }
}
