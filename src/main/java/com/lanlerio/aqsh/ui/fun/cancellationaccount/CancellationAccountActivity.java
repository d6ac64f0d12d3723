package com.lanlerio.aqsh.ui.fun.cancellationaccount;

import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.digmakids2.R;

/** Cancels the account once confirmed, then goes back to the login. */
@Router("cancellation_account")
public class CancellationAccountActivity extends BaseActivity<CancellationAccountPresenter> {

    @Override
    public CancellationAccountPresenter getAction() {
        return new CancellationAccountPresenter(this);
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
        ensure.setOnClickListener(v -> SgAlertDialog.newInstance(getString(R.string.cancellation_tip), view -> mAction.cancelAccount())
                .show(getSupportFragmentManager(), null));
    }
}
