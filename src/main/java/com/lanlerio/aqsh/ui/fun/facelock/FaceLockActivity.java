/*
 * Reads a device's face-lock state through the presenter's load request and shows one row. The row
 * holds the waiting request's message when status is 1, otherwise the face_lock_none text. Only
 * with status 1 does a tap open a dialog whose buttons send flag 2 or 3 through updateDeviceFlag.
 * The device is the one named by the "did" extra, or the current device without it.
 */
package com.lanlerio.aqsh.ui.fun.facelock;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindFaceLockResponse;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;

/**
 * The face-unlock request (queryFaceLock, status 1 while one waits) of the watch the route names
 * (did; else the current one): tapping it allows (flag 2) or refuses (flag 3) it with updateDeviceFlag.
 */
@Router("device_fr")
public class FaceLockActivity extends BaseActivity<SettingPresenter<FindFaceLockResponse>> {
    private final List<String> rows = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<FindFaceLockResponse> getAction() {
        Device device = device();
        // didId is turned into a number with DateUtils.parseInt for this query.
        return new SettingPresenter<>(this, () -> ServerApi.queryFaceLock(DateUtils.parseInt(device.didId), device.did, SettingPresenter.user(this).loginname), response -> {
            rows.clear();
            rows.add(response.status == 1 ? response.message : getString(R.string.face_lock_none));
            // The rows adapter is rebuilt on every response, so the tap handler always matches the
            // latest status.
            SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_1, rows, null, response.status != 1 ? null
                    : (a, v, i) -> SgAlertDialog.newInstance(response.message, x -> answer(2), x -> answer(3))
                    .setEnsureText(R.string.face_lock_allow).setCancelText(R.string.face_lock_refuse).show(getSupportFragmentManager(), "face"));
        });
    }

    private void answer(int flag) {
        // device() is looked up again here rather than reusing the one captured in getAction.
        mAction.save(ServerApi.updateDeviceFlag(device().did, flag));
    }

    private Device device() {
        String did = getIntent().getStringExtra("did");
        return did == null ? getApp().getCurrentDevice() : getApp().getDevice(did);
    }
}
