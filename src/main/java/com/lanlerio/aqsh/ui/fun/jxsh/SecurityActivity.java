/*
 * Shows the watch's school and home reports as text rows. SettingPresenter runs queryJxsh2 for the
 * current watch and passes the response to the lambda, which rebuilds the rows and binds them to
 * the shared list layout.
 */
package com.lanlerio.aqsh.ui.fun.jxsh;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindJxshResponse;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;

/** The safety guard's reports of the watch (queryJxsh2): when it arrived at or left school and home. */
@Router("device/security")
public class SecurityActivity extends BaseActivity<SettingPresenter<FindJxshResponse>> {
    /**
     * Reused across responses and cleared first, so each load replaces the rows instead of adding
     * to them.
     */
    private final List<String> rows = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<FindJxshResponse> getAction() {
        return new SettingPresenter<>(this, () -> ServerApi.queryJxsh2(SettingPresenter.did(this)), response -> {
            rows.clear();
            // A failed status or missing data gives an empty loop, so the list is cleared rather
            // than left stale.
            for (FindJxshResponse.Report report : response.status == 1 && response.data != null ? response.data : new ArrayList<FindJxshResponse.Report>()) {
                rows.add(report.time + " " + report.content);
            }
            SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_1, rows, null, null);
        });
    }
}
