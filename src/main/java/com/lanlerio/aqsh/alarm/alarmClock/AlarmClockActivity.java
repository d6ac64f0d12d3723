/*
 * Lists the watch's voice clocks, or its reminders when key_type is '1', and reloads them from the
 * server on every resume. Each response rebuilds two parallel lists: the clocks and their display
 * rows. Tapping row i asks for confirmation, then removes clocks[i] through the presenter's save.
 * The title's right button opens the setting screen for a new entry of the same kind.
 */
package com.lanlerio.aqsh.alarm.alarmClock;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.VoiceTMClockInfo;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindClockResponse;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;

/**
 * The watch's voice clocks (queryClockList), or with key_type 1 its reminders (queryClock): add
 * opens device/alarmSetting with the same key_type, tapping one removes it (removeClock with the
 * clock's id).
 */
@Router("device/clock")
public class AlarmClockActivity extends BaseActivity<SettingPresenter<FindClockResponse>> {
    private final List<VoiceTMClockInfo> clocks = new ArrayList<>();
    /**
     * Row i is the text for clocks[i]; both lists are cleared and refilled together, so a tapped
     * index always names the right clock.
     */
    private final List<String> rows = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    private boolean reminders() {
        // A missing key_type gives false, so the screen then shows clocks.
        return "1".equals(getIntent().getStringExtra("key_type"));
    }

    @Override
    public String getTitleString() {
        return getString(reminders() ? R.string.setting_reminder : R.string.setting_clock);
    }

    @Override
    public SettingPresenter<FindClockResponse> getAction() {
        // The device id and login name are read once, when the presenter is made.
        String did = SettingPresenter.did(this), loginname = SettingPresenter.user(this).loginname;
        return new SettingPresenter<>(this, () -> reminders() ? ServerApi.queryClock(did, loginname) : ServerApi.queryClockList(did, loginname), response -> {
            clocks.clear();
            rows.clear();
            // Any other status, or no data, leaves both lists empty after the clears above.
            if (response.status == 1 && response.data != null) {
                clocks.addAll(response.data);
            }
            for (VoiceTMClockInfo clock : clocks) {
                // An enabled value of 2 picks the 'on' row text and any other value the 'off' one;
                // both formats take the time and the name.
                rows.add(getString(clock.enabled == 2 ? R.string.clock_row_on : R.string.clock_row_off, clock.time, clock.name));
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_1, rows, null,
                (a, v, i) -> SgAlertDialog.newInstance(getString(R.string.clock_delete_tip), x -> mAction.save(
                        ServerApi.removeClock(String.valueOf(clocks.get(i).id), SettingPresenter.user(this).loginname)))
                        .show(getSupportFragmentManager(), "delete"));
        TextView add = findViewById(R.id.tv_right);
        add.setText(R.string.clock_add);
        add.setOnClickListener(v -> open("SecurityGuard://device/alarmSetting?key_type=" + (reminders() ? 1 : 0)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not only at creation, makes a clock just added on the setting screen show
        // when the user comes back.
        mAction.load();
    }
}
