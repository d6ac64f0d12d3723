/*
 * Shows the sign-up success message in the shared account text layout. It turns the layout's OK
 * button into a visible login button, and tapping it only finishes this screen.
 */
package com.lanlerio.aqsh.ui.fun.register;

import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/** Tells that the account was made; its button goes on to the login. */
@Router("account/signUpSuccess")
public class SignUpSuccessActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_account_text;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.sign_up_success);
        TextView login = findViewById(R.id.btn_ok);
        login.setText(R.string.login);
        login.setVisibility(TextView.VISIBLE);
        // The login screen that opened the sign-up is underneath.
        login.setOnClickListener(v -> finish());
    }
}
