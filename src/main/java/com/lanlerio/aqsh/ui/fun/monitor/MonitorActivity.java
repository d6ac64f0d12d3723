/*
 * The monitor screen shows the last number used. Its send button passes the trimmed number to
 * MonitorPresenter, which checks it, stores it and sends it.
 */
package com.lanlerio.aqsh.ui.fun.monitor;

import android.widget.EditText;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

/**
 * Monitor (route device/monitor): the current watch calls back the number given, so the parent
 * hears what is around the watch.
 */
public class MonitorActivity extends BaseActivity<MonitorPresenter> {
    /**
     * Read on every send, so edits made after the screen opened are used.
     */
    private EditText phoneView;

    @Override
    public int getLayoutId() {
        return R.layout.act_monitor;
    }

    @Override
    protected void initViews() {
        phoneView = findViewById(R.id.monitor_phone);
        // Prefilled with the number the presenter saved on the last send.
        phoneView.setText(SharedPrefs.getInstance(this).getString(MonitorPresenter.PHONE_KEY));
        findViewById(R.id.monitor_send).setOnClickListener(v -> mAction.sendMonitor(phoneView.getText().toString().trim()));
    }

    @Override
    public MonitorPresenter getAction() {
        return new MonitorPresenter(this);
    }
}
