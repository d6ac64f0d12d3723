/*
 * Handles all three buttons of the sign-up form in one click listener. Tapping the picture-code
 * view fetches a code for the typed phone, shows it and remembers it in imgCode. The send button
 * asks the server to text a verification code, but only when the typed picture code matches the
 * remembered one. OK registers the account and opens the success screen. InputChecks.texts returns
 * null when the listed fields don't pass, and every branch stops there.
 */
package com.lanlerio.aqsh.ui.fun.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.aqsh.utils.InputChecks;
import com.lanlerio.digmakids2.R;

import java.util.Locale;

import app.server.api.ServerApi;

/**
 * Sign-up by phone (the account's login name): picture code, verification code sent to the phone,
 * and password; an empty or mismatched entry is refused.
 */
@Router("signUp")
public class SignUpActivity extends BaseActivity<RequestPresenter> implements View.OnClickListener {
    EditText phoneEdit, imgCodeEdit, verifyCodeEdit, passwordEdit, confirmEdit;
    TextView imgCodeView;
    /** The picture code last shown. */
    private String imgCode = "";

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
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
                // Only the phone is needed to fetch a picture code; it is trimmed before it is
                // sent.
                if ((in = InputChecks.texts(this, phoneEdit)) != null) {
                    mAction.request("imgCode", ServerApi.createImgCheckCode(in[0].trim()), r -> {
                        imgCode = r.code;
                        imgCodeView.setText(r.code);
                    });
                }
                break;
            case R.id.btn_send_code:
                // Needs both the phone and the picture code, and the trimmed picture code must
                // equal the last one fetched. The phone is passed twice to sendVerifyCode, with
                // null between.
                if ((in = InputChecks.texts(this, phoneEdit, imgCodeEdit)) != null && InputChecks.same(this, in[1].trim(), imgCode)) {
                    mAction.request("verifyCode", ServerApi.sendVerifyCode(in[0].trim(), null, in[0].trim()),
                            r -> showShortToast(r.status == 1 ? getString(R.string.send_success) : r.message));
                }
                break;
            case R.id.btn_ok:
                in = InputChecks.texts(this, phoneEdit, imgCodeEdit, verifyCodeEdit, passwordEdit, confirmEdit);
                // The password and its confirmation are compared untrimmed, so a trailing space in
                // only one of them makes them differ.
                if (in != null && InputChecks.same(this, in[1].trim(), imgCode) && InputChecks.same(this, in[3], in[4])) {
                    // The trimmed phone is both the login name and the phone number. The country
                    // comes from the device's default locale and the client type from
                    // AccountUtils.
                    mAction.save("signUp", ServerApi.registerUser(in[0].trim(), in[3], in[0].trim(), Locale.getDefault().getCountry(),
                            AccountUtils.getClientType(), null, null, null, null), () -> {
                        open("SecurityGuard://account/signUpSuccess");
                        // Finishing the form after opening the success screen leaves the screen
                        // that opened sign-up underneath, which is where the success screen's
                        // button returns to.
                        finish();
                    });
                }
                break;
        }
    }
}
