package com.lanlerio.aqsh.ui.fun.about;

import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.digmakids2.R;

/** The app's name and version. */
@Router("account/about")
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_account_text;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_text)).setText(getString(R.string.about_version, getString(R.string.app_name), AccountUtils.getAppVersion(this)));
    }
}
