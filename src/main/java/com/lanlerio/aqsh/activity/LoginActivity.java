package com.lanlerio.aqsh.activity;

import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.aqsh.utils.AdValidator;
import com.lanlerio.aqsh.utils.DeviceInfoSync;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.util.SharedPrefs;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Login: on success the token, the user and the account's devices are kept, the login name
 * ("ACCOUNT"), password ("PASSWORD") and time ("LAST_LOGIN_TIME") saved, and the home opens (the
 * bind screen for an account without a watch). A saved login logs in at once.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText passwordEdit;

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void initViews() {
        nameEdit = findViewById(R.id.et_login_name);
        passwordEdit = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_sign_up).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        nameEdit.setText(AccountUtils.getAccountInfo(this));
        passwordEdit.setText(AdValidator.getLoginPassword(SharedPrefs.getInstance(this)));
        if (nameEdit.length() > 0 && passwordEdit.length() > 0) {
            login();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_login) {
            login();
        } else {
            open("SecurityGuard://" + view.getTag());
        }
    }

    private void login() {
        final String name = nameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            showShortToast(R.string.login_empty);
            return;
        }
        showLoadingDialog();
        final SharedPrefs prefs = SharedPrefs.getInstance(this);
        String uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        registerSubscription("login", ServerApi.loginUser(name, password, "", AccountUtils.getClientType(), uuid, 1)
                .flatMap(new Func1<UserLoginResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(final UserLoginResponse login) {
                        if (login.status != 1) {
                            return Observable.<BaseResponse>just(login);
                        }
                        ServerApi.setToken(login.token);
                        getApp().updateUser(login.data);
                        prefs.putString("ACCOUNT", name);
                        prefs.putString("PASSWORD", password);
                        prefs.putLong("LAST_LOGIN_TIME", System.currentTimeMillis());
                        return ServerApi.queryDeviceListByUser(login.data.getUserId(), login.data.loginname).map(devices -> {
                            if (devices.status == 1) {
                                DeviceInfoSync.saveDevices(devices, prefs.getString("CURRENT_DID", ""), getApp(), login.data, prefs);
                            }
                            return devices;
                        });
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        closeDialog();
                        if (response.status == 1) {
                            // an account without a watch binds one first (home opens once it is bound)
                            open(getApp().getCurrentDevice() == null ? "SecurityGuard://device/bind?PARAM3=true" : "SecurityGuard://home");
                            finish();
                        } else {
                            showShortToast(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeDialog();
                        showShortToast(R.string.no_net_connected);
                    }
                }));
    }
}
