package com.lanlerio.aqsh.remoteshutdown;

import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.activity.nightmode.NightModeUtils;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;
import rx.Observable;

/**
 * Without PARAM: shuts the watch down now (after a confirm). PARAM 1 (shutdown schedule) and 2
 * (shutdown plan): the window "HH:mm-HH:mm" the watch stays off, the setting "shutdown1" or "shutdown2".
 */
@Router(value = "device/remoteShutdown", intParams = "PARAM")
public class RemoteShutdownActivity extends BaseActivity<SettingPresenter<String>> {
    private static final int[] TITLES = {R.string.setting_remote_shutdown, R.string.setting_shutdown_schedule, R.string.setting_shutdown_plan};

    private int param() {
        return getIntent().getIntExtra("PARAM", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public String getTitleString() {
        return getString(TITLES[param()]);
    }

    @Override
    public SettingPresenter<String> getAction() {
        if (param() != 0) {
            return SettingPresenter.of(this, "shutdown" + param(), value -> ((TextView) findViewById(R.id.value)).setText(value));
        }
        return new SettingPresenter<>(this, Observable::empty, v -> { });
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (param() != 0) {
            mAction.editText(R.string.shutdown_hint, time -> NightModeUtils.parseNightModeTime(time) != null);
            return;
        }
        show(R.id.btn_ok, R.string.shutdown_now, v -> SgAlertDialog.newInstance(getString(R.string.shutdown_tip),
                x -> mAction.save(ServerApi.queryBaseCmd(CommandBuilder.buildShutdownCmd(SettingPresenter.did(this)))))
                .show(getSupportFragmentManager(), "shutdown"));
    }
}
