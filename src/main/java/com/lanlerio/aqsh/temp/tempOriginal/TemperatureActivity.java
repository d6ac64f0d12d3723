/*
 * Lists the current watch's temperature readings as text rows. initViews builds an adapter over
 * the rows list and wires the settings button. onResume replaces the rows from the server each
 * time and notifies the adapter, which shares the same list.
 */
package com.lanlerio.aqsh.temp.tempOriginal;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.temp.tempChange.TemperatureFormatChangeActivity;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.TempResponse;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;

/** The current watch's temperature readings in the chosen format; the title's right button opens the settings. */
@Router("temp")
public class TemperatureActivity extends BaseActivity<RequestPresenter> {
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_list;
    }

    @Override
    protected void initViews() {
        TextView setting = findViewById(R.id.tv_right);
        setting.setText(R.string.setting);
        // The format is read at click time and passed on, since the settings screen takes it as
        // param.
        setting.setOnClickListener(v -> open("SecurityGuard://tempSetting?param=" + TemperatureFormatChangeActivity.getFormat(this)));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    /** Reads the readings again each time, so a format chosen meanwhile shows. */
    @Override
    protected void onResume() {
        super.onResume();
        mAction.request("queryTemp", ServerApi.queryTemp(getApp().getCurrentDevice().did, 1, null), (TempResponse r) -> {
            // Cleared first, so repeated resumes do not stack the same readings.
            rows.clear();
            for (TempResponse.Data d : r.data) {
                // Each row is createtime, three spaces, then the value formatted with the stored
                // format.
                rows.add(d.createtime + "   " + TemperatureFormatChangeActivity.format(this, d.bt));
            }
            adapter.notifyDataSetChanged();
        });
    }
}
