package com.lanlerio.aqsh.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/** What an APN is and when the watch needs one. */
@Router("apn/about")
public class ApnAbouActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.apn_about_text);
        ((ViewGroup) findViewById(R.id.container)).addView(text);
    }
}
