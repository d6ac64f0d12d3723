/*
 * Lists the times the watch switches itself on or off as text rows. SettingPresenter runs
 * queryOnOffList for the current user and watch, and the lambda turns each entry into its time
 * plus a label from on_off_types.
 */
package com.lanlerio.aqsh.ui.fun.onoff;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.OnOffInfo;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseGenericResponse;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;

/** The times the watch switches itself on and off (queryOnOffList). */
@Router("device/onOff")
public class OnOffActivity extends BaseActivity<SettingPresenter<BaseGenericResponse<List<OnOffInfo>>>> {
    /**
     * Reused across loads and cleared first, so each response replaces the rows.
     */
    private final List<String> rows = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<BaseGenericResponse<List<OnOffInfo>>> getAction() {
        return new SettingPresenter<>(this, () -> ServerApi.queryOnOffList(SettingPresenter.user(this).loginname, SettingPresenter.did(this)), response -> {
            rows.clear();
            String[] types = getResources().getStringArray(R.array.on_off_types);
            // A failed status or missing data produces no rows.
            for (OnOffInfo info : response.status == 1 && response.data != null ? response.data : new ArrayList<OnOffInfo>()) {
                // The type is 1-based: type 1 takes the first label of on_off_types and type 2 the
                // second.
                rows.add(info.time + " " + types[info.type - 1]);
            }
            SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_1, rows, null, null);
        });
    }
}
