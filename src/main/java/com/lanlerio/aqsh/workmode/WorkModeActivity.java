/*
 * Shows the three work modes as a single-choice list and ticks the row whose index + 1 equals
 * mode. The observable handed to SettingPresenter asks the server about modes 1, 2 and 3 in turn
 * and yields the first one answered with status 1, else 0, which ticks no row. The second lambda
 * stores that value in mode and redraws the list.
 */
package com.lanlerio.aqsh.workmode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;

import java.util.Arrays;

import app.server.api.ServerApi;
import rx.Observable;

/**
 * The watch's work mode (1, 2 or 3): the mode for which queryDeviceMode answers status 1 is ticked;
 * tapping another saves it with updateDeviceMode.
 */
@Router("device/workmode")
public class WorkModeActivity extends BaseActivity<SettingPresenter<Integer>> {
    private int mode;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<Integer> getAction() {
        String did = SettingPresenter.did(this), loginname = SettingPresenter.user(this).loginname;
        // concatMap queries one mode at a time, and firstOrDefault stops at the first match. If
        // mode 2 answers status 1, mode 3 is never queried.
        return new SettingPresenter<>(this, () -> Observable.range(1, 3)
                .concatMap(m -> ServerApi.queryDeviceMode(loginname, did, m).filter(r -> r.status == 1).map(r -> m))
                .firstOrDefault(0), m -> {
                    mode = m;
                    adapter.notifyDataSetChanged();
                });
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_single_choice,
                Arrays.asList(getResources().getStringArray(R.array.work_modes)), i -> i + 1 == mode,
                (a, v, i) -> mAction.save(ServerApi.updateDeviceMode(SettingPresenter.did(this), i + 1)));
    }
}
