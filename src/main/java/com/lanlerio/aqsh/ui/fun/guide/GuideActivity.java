/*
 * Shows the guide layout. Its start button writes 2 under "LAST_VERSION_SHOW_GUIDER" in
 * SharedPrefs, starts LoginActivity and closes the guide. hasLogined reports false to
 * BaseActivity.
 */
package com.lanlerio.aqsh.ui.fun.guide;

import android.content.Intent;

import com.lanlerio.aqsh.activity.LoginActivity;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

/**
 * The guide of a new version; its button goes on to the login and keeps the guide from showing
 * again ("LAST_VERSION_SHOW_GUIDER").
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_guide;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_guide_start).setOnClickListener(v -> {
            SharedPrefs.getInstance(this).putInt("LAST_VERSION_SHOW_GUIDER", 2);
            startActivity(new Intent(this, LoginActivity.class));
            // finish keeps back navigation from the login screen from returning to the guide.
            finish();
        });
    }

    @Override
    public boolean hasLogined() {
        return false;
    }
}
