/*
 * Lets the user edit the watch's night mode window as text, saved by the presenter under the key
 * YJ_TIME. Its callback shows the new value, writes it into the current device object and keeps a
 * per-device copy in shared preferences.
 */
package com.lanlerio.aqsh.activity.nightmode;

import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

/**
 * The watch's night mode window, the setting "YJ_TIME" ("22:00-07:00"); the current device takes
 * it too, for the home screen's night mode icon, and the phone keeps it for the next device load.
 */
@Router("nightmode")
public class NightModeActivity extends BaseActivity<SettingPresenter<String>> {

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<String> getAction() {
        return SettingPresenter.of(this, "YJ_TIME", value -> {
            ((TextView) findViewById(R.id.value)).setText(value);
            getApp().getCurrentDevice().YJ_TIME = value;
            // Keyed by the device id, so each watch keeps its own copy.
            SharedPrefs.getInstance(this).putString("YJ_TIME_" + SettingPresenter.did(this), value);
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Only text that NightModeUtils can parse is accepted: '22:00-07:00' passes, while
        // '25:00-07:00' or '22:00' does not.
        mAction.editText(R.string.night_mode_hint, time -> NightModeUtils.parseNightModeTime(time) != null);
    }
}
