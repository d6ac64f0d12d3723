package com.lanlerio.aqsh.ui.fun.modifypwd.view;

import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.utils.AdValidator;
import com.lanlerio.aqsh.utils.InputChecks;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

/** Changes the login password: the old one as saved at login, and the new one twice. */
@Router("account/modifyPassword")
public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordPresenter> {
    EditText oldEdit, newEdit, confirmEdit;

    @Override
    public ModifyPasswordPresenter getAction() {
        return new ModifyPasswordPresenter(this);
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
            if (in != null && InputChecks.same(this, AdValidator.getLoginPassword(SharedPrefs.getInstance(this)), in[0])
                    && InputChecks.same(this, in[1], in[2])) {
                mAction.modifyPassword(in[1]);
            }
        });
    }
}
