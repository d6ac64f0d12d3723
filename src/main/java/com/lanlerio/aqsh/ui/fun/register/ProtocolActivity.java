/*
 * Shows the user agreement and the privacy policy from string resources, one after the other with
 * a blank line between them, in the shared account text layout.
 */
package com.lanlerio.aqsh.ui.fun.register;

import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/** The user agreement and the privacy policy. */
@Router("protocol")
public class ProtocolActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_account_text;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_text)).setText(getString(R.string.protocol_user_agreement) + "\n\n" + getString(R.string.protocol_privacy_policy));
    }
}
