/*
 * A fall alarm screen: a switch for on or off, and a single-choice list of levels from the
 * falls_levels array. SettingPresenter loads the current state, and its callback copies open and
 * level into the fields and refreshes both views. Every tap calls save, which always sends the
 * full pair. The half the user did not touch is taken from the fields, which hold the last server
 * state. The fields, and so the checked row, change only when a response reaches the callback.
 */
package com.lanlerio.aqsh.falls;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindFallsReminderResponse;

import java.util.Arrays;

import app.server.api.ServerApi;

/**
 * The fall alarm: on or off and its sensitivity, read by queryFallsReminder and saved by
 * updateSleepSetting (open, level), whose answer is the same falls reminder.
 */
@Router("device/falls")
public class FallsOldActivity extends BaseActivity<SettingPresenter<FindFallsReminderResponse>> {
    /**
     * open is 1 for on. level is 1-based and equals the list row index plus one.
     */
    private int open, level;
    private SwitchCompat openSwitch;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<FindFallsReminderResponse> getAction() {
        return new SettingPresenter<>(this, () -> ServerApi.queryFallsReminder(SettingPresenter.user(this).userId, SettingPresenter.did(this)), response -> {
            open = response.open;
            level = response.level;
            openSwitch.setChecked(open == 1);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Toggling the switch sends the new on or off value with the current level, so the level
        // stays unchanged.
        openSwitch = show(R.id.switch_compat, R.string.setting_falls, v -> save(openSwitch.isChecked() ? 1 : 0, level));
        // Row i is checked when i + 1 equals level; for example, level 2 checks the second row.
        // Tapping row i saves level i + 1 with the current open value.
        adapter = SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_single_choice,
                Arrays.asList(getResources().getStringArray(R.array.falls_levels)), i -> i + 1 == level, (a, v, i) -> save(open, i + 1));
    }

    private void save(int open, int level) {
        // Both values are narrowed to byte for the call.
        mAction.save(ServerApi.updateSleepSetting(SettingPresenter.user(this).userId, SettingPresenter.did(this), (byte) open, (byte) level));
    }
}
