/*
 * Fills a time field and an on/off switch from the route's query values, sends the edited time to
 * the server, and closes on success.
 */
package com.lanlerio.aqsh.temp.tempTimer;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.BTTimerMeasureEntry;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;

import app.server.api.ServerApi;

/** Edits one measuring time (extras time_id, time "HH:mm", open, type, as the list passes them). */
@Router("tempTimerSetting")
public class TempTimerSettingActivity extends BaseActivity<RequestPresenter> {

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_health_set;
    }

    @Override
    protected void initViews() {
        EditText time = findViewById(R.id.et_health_value);
        CompoundButton open = findViewById(R.id.sw_health_open);
        // The keyboard is set for time entry; the text itself is sent trimmed, as typed.
        time.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
        open.setText(R.string.temp_on);
        time.setHint(R.string.temp_time);
        time.setText(getIntent().getStringExtra("time"));
        // A new time carries no open value, so the switch starts on; only "0" turns it off.
        open.setChecked(!"0".equals(getIntent().getStringExtra("open")));
        findViewById(R.id.btn_health_save).setOnClickListener(v -> {
            BTTimerMeasureEntry entry = new BTTimerMeasureEntry();
            entry.did = getApp().getCurrentDevice().did;
            // The id comes as a query string, and both ways into this screen from the list send
            // it.
            entry.time_id = Integer.parseInt(getIntent().getStringExtra("time_id"));
            entry.time = time.getText().toString().trim();
            entry.open = open.isChecked() ? 1 : 0;
            String type = getIntent().getStringExtra("type");
            // A new time has no type and is sent as 0.
            entry.type = type == null ? 0 : Integer.parseInt(type);
            mAction.save("updateTimerMeasure", ServerApi.updateTimerMeasure(entry), this::finish);
        });
    }
}
