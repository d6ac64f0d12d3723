package com.lanlerio.aqsh.ui.fun.cancellationaccount;

import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

import app.server.api.ServerApi;

/** Cancels the account once confirmed (updateMemberState, state 0), forgets the saved password and goes back to the login. */
@Router("cancellation_account")
public class CancellationAccountActivity extends BaseActivity<RequestPresenter> {

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_account_text;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.cancellation_tip);
        TextView ensure = findViewById(R.id.btn_ok);
        ensure.setText(R.string.cancellation_ensure);
        ensure.setVisibility(TextView.VISIBLE);
        ensure.setOnClickListener(v -> SgAlertDialog.newInstance(getString(R.string.cancellation_tip), view -> cancelAccount())
                .show(getSupportFragmentManager(), null));
    }

    private void cancelAccount() {
        User user = getApp().getCurrentUser();
        mAction.save("cancelAccount", ServerApi.updateMemberState(user.loginname, null, user.userId, 0), () -> {
            SharedPrefs.getInstance(this).putString("PASSWORD", "");
            ServerApi.setToken(null);
            open("SecurityGuard://login");
            finishAffinity();
        });
    }
}
