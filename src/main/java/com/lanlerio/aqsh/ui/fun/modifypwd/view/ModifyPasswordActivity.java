/*
 * Changes the account password. The button reads three fields and checks the old password against
 * the one saved at login and the new one against its repeat. Only then is the update sent; on
 * success the saved password is replaced and the screen closes.
 */
package com.lanlerio.aqsh.ui.fun.modifypwd.view;

import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.aqsh.utils.AdValidator;
import com.lanlerio.aqsh.utils.InputChecks;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

import app.server.api.ServerApi;

/** Changes the account's password (the old one as saved at login, the new one twice) and the saved one. */
@Router("account/modifyPassword")
public class ModifyPasswordActivity extends BaseActivity<RequestPresenter> {
    EditText oldEdit, newEdit, confirmEdit;

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_password;
    }

    @Override
    protected void initViews() {
        oldEdit = findViewById(R.id.et_old_password);
        newEdit = findViewById(R.id.et_password);
        confirmEdit = findViewById(R.id.et_confirm_password);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String[] in = InputChecks.texts(this, oldEdit, newEdit, confirmEdit);
            final SharedPrefs prefs = SharedPrefs.getInstance(this);
            // The checks short-circuit: nothing is compared after a null input, and the new
            // passwords are compared only after the old one matches. Nothing is sent unless every
            // check passes.
            if (in != null && InputChecks.same(this, in[0], AdValidator.getLoginPassword(prefs)) && InputChecks.same(this, in[1], in[2])) {
                User user = getApp().getCurrentUser();
                mAction.save("modifyPassword", ServerApi.updateUserInfo(user.userId, user.loginname, null, "password", in[1]), () -> {
                    // Updated only after the server has accepted the change, so the saved password
                    // keeps matching the account's password.
                    prefs.putString("PASSWORD", in[1]);
                    finish();
                });
            }
        });
    }
}
