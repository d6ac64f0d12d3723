/*
 * Sends a find-watch command for the device's did through queryBaseCmd when the OK button is
 * tapped.
 */
package com.lanlerio.aqsh.ui.fun.findwatch.view;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;
import rx.Observable;

/** Makes the watch ring so that it can be found. */
@Router("device/findWatch")
public class LookForWatchActivity extends BaseActivity<SettingPresenter<Object>> {

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<Object> getAction() {
        // The load step is an empty Observable and its callback does nothing, so the screen reads
        // no setting and the presenter serves only for save.
        return new SettingPresenter<>(this, Observable::empty, v -> { });
    }

    @Override
    protected void initViews() {
        super.initViews();
        show(R.id.btn_ok, R.string.find_watch, v -> mAction.save(ServerApi.queryBaseCmd(CommandBuilder.buildFindWatchCmd(SettingPresenter.did(this)))));
    }
}
