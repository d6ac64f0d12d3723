/*
 * Loads the device's temperature alarm, converts its Celsius bounds into the chosen format for
 * editing, and converts them back before saving. The form edits the entry field in place, so
 * fields the server sent that the form does not touch go back unchanged.
 */
package com.lanlerio.aqsh.temp.tempAlarm;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.BTExceptionAlarmEntry;
import com.lanlerio.aqsh.temp.tempChange.TemperatureFormatChangeActivity;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BTExceptionAlarmResponse;

import app.server.api.ServerApi;

/**
 * The alarm when the temperature leaves lowbt..highbt (kept in Celsius, shown in the format param),
 * sent to tel.
 */
@Router(value = "tempExceptionAlarm", intParams = "param")
public class TempExceptionAlarmActivity extends BaseActivity<RequestPresenter> {
    private BTExceptionAlarmEntry entry = new BTExceptionAlarmEntry();

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_temp_form;
    }

    @Override
    protected void initViews() {
        final int format = getIntent().getIntExtra("param", 0);
        final EditText low = findViewById(R.id.low), high = findViewById(R.id.high), tel = findViewById(R.id.tel);
        final CompoundButton open = findViewById(R.id.open);
        String did = getApp().getCurrentDevice().did;
        mAction.request("queryBtExceptionAlarm", ServerApi.queryBtExceptionAlarm(did), (BTExceptionAlarmResponse r) -> {
            if (r.data != null) {
                // Kept so that saving updates this entry rather than a blank one.
                entry = r.data;
                low.setText(String.valueOf(Math.round(TemperatureFormatChangeActivity.toFormat(format, entry.lowbt))));
                high.setText(String.valueOf(Math.round(TemperatureFormatChangeActivity.toFormat(format, entry.highbt))));
                tel.setText(entry.tel);
                open.setChecked(entry.open == 1);
            }
        });
        findViewById(R.id.save).setOnClickListener(v -> {
            entry.did = did;
            // Prefixing "0" lets an empty field parse as 0 and leaves a number's value unchanged,
            // so "37" becomes "037". Round trip in Fahrenheit: a stored 38 shows as 100.4, rounded
            // to 100; saving 100 gives 37.78, which rounds back to 38.
            entry.lowbt = (int) Math.round(TemperatureFormatChangeActivity.toCelsius(format, Double.parseDouble("0" + low.getText())));
            entry.highbt = (int) Math.round(TemperatureFormatChangeActivity.toCelsius(format, Double.parseDouble("0" + high.getText())));
            entry.tel = tel.getText().toString().trim();
            entry.open = open.isChecked() ? 1 : 0;
            mAction.save("addBtExceptionAlarm", ServerApi.addBtExceptionAlarm(entry), this::finish);
        });
    }
}
