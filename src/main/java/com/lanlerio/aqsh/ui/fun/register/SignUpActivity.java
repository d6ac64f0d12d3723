package com.lanlerio.aqsh.ui.fun.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.utils.InputChecks;
import com.lanlerio.digmakids2.R;

/** Sign-up by phone: picture code, verification code and password; an empty or mismatched entry is refused. */
@Router("signUp")
public class SignUpActivity extends BaseActivity<SignUpPresenter> implements View.OnClickListener {
    EditText phoneEdit, imgCodeEdit, verifyCodeEdit, passwordEdit, confirmEdit;
    TextView imgCodeView;
    /** The picture code last shown. */
    private String imgCode = "";

    @Override
    public SignUpPresenter getAction() {
        return new SignUpPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_sign_up;
    }

    @Override
    protected void initViews() {
        phoneEdit = findViewById(R.id.et_phone);
        imgCodeEdit = findViewById(R.id.et_img_code);
        verifyCodeEdit = findViewById(R.id.et_verify_code);
        passwordEdit = findViewById(R.id.et_password);
        confirmEdit = findViewById(R.id.et_confirm_password);
        imgCodeView = findViewById(R.id.tv_img_code);
        imgCodeView.setOnClickListener(this);
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String[] in;
        switch (view.getId()) {
            case R.id.tv_img_code:
                if ((in = InputChecks.texts(this, phoneEdit)) != null) {
                    mAction.loadImgCode(in[0].trim());
                }
                break;
            case R.id.btn_send_code:
                if ((in = InputChecks.texts(this, phoneEdit, imgCodeEdit)) != null && InputChecks.same(this, imgCode, in[1].trim())) {
                    mAction.sendVerifyCode(in[0].trim());
                }
                break;
            case R.id.btn_ok:
                in = InputChecks.texts(this, phoneEdit, imgCodeEdit, verifyCodeEdit, passwordEdit, confirmEdit);
                if (in != null && InputChecks.same(this, imgCode, in[1].trim()) && InputChecks.same(this, in[3], in[4])) {
                    mAction.signUp(in[0].trim(), in[3]);
                }
                break;
        }
    }

    void showImgCode(String code) {
        imgCode = code;
        imgCodeView.setText(code);
    }
}
