/*
 * Loads the current watch's app store settings, shows its version and RAM line, and binds four
 * switches to them. Each switch change is sent to the server at once under its field name.
 */
package com.lanlerio.aqsh.appstore.activities;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.AppStoreSetQueryResponse;

import app.server.api.ServerApi;

/** The watch's app store switches (uninstall, update, mobile data, sync); each change is saved at once. */
@Router("appStoreSetting")
public class AppStoreSettingActivity extends BaseActivity<RequestPresenter> {
    private static final int[] SWITCHES = {R.id.un_open, R.id.up_open, R.id.flow_open, R.id.sy_flag};
    /**
     * Parallel to SWITCHES: the switch at index i saves field i, so the first switch, un_open,
     * saves as d_un_open.
     */
    private static final String[] FIELDS = {"d_un_open", "up_open", "flow_open", "sy_flag"};

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_app_store_setting;
    }

    @Override
    protected void initViews() {
        Device device = getApp().getCurrentDevice();
        mAction.request("queryAppStoreSetQuery", ServerApi.queryAppStoreSetQuery(device.did, device.didId), (AppStoreSetQueryResponse r) -> {
            // No data means no info text and no switch listeners.
            if (r.data == null) {
                return;
            }
            ((TextView) findViewById(R.id.info)).setText(getString(R.string.app_store_info, r.data.d_verno, r.data.did_ram));
            int[] values = {r.data.d_un_open, r.data.up_open, r.data.flow_open, r.data.sy_flag};
            for (int i = 0; i < SWITCHES.length; i++) {
                final String field = FIELDS[i];
                CompoundButton button = findViewById(SWITCHES[i]);
                // Checked is set before the listener is attached, so filling the screen sends no
                // saves.
                button.setChecked(values[i] == 1);
                // A change sends '1' for on and '0' for off, under the field captured for this
                // switch.
                button.setOnCheckedChangeListener((b, checked) -> mAction.save(field, ServerApi.updateAppAction(getApp().getCurrentUser().loginname,
                        device.did, device.didId, field, checked ? "1" : "0"), () -> { }));
            }
        });
    }
}
