/*
 * Takes a watch code, typed into the field or returned by the scan screen, and passes it to the
 * presenter's bind. The presenter calls onBound after a successful bind. PARAM2 starts a scan
 * right away, and PARAM3 makes onBound wait for the next DeviceStore event before opening home.
 */
package com.lanlerio.aqsh.ui.fun.deviceinfo.bind;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.event.DeviceStore;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

/**
 * Binds a watch by its code, typed or scanned (PARAM2: the scan starts at once; PARAM3: home
 * opens once the watch is bound).
 */
@Router("device/bind")
public class BindDeviceActivity extends BaseActivity<BindDevicePresenter> {
    private static final int REQUEST_SCAN = 1;
    private EditText codeInput;

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_device;
    }

    @Override
    public BindDevicePresenter getAction() {
        return new BindDevicePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        codeInput = findViewById(R.id.et_code);
        findViewById(R.id.btn_scan).setOnClickListener(v -> openForResult("SecurityGuard://qrcode/qrcode", REQUEST_SCAN));
        findViewById(R.id.btn_ok).setOnClickListener(v -> mAction.bind(codeInput.getText().toString().trim()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation, so after a recreation such as a rotation the scan is
        // not started a second time.
        if (savedInstanceState == null && getIntent().getBooleanExtra("PARAM2", false)) {
            openForResult("SecurityGuard://qrcode/qrcode", REQUEST_SCAN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or any other request, leaves the field as it was.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            codeInput.setText(data.getStringExtra(CaptureActivity.RESULT_STRING));
            // The scanned code is bound at once, trimmed the same way as a typed one.
            mAction.bind(codeInput.getText().toString().trim());
        }
    }

    void onBound() {
        // Without PARAM3 the screen just closes after the bind.
        if (!getIntent().getBooleanExtra("PARAM3", false)) {
            finish();
            return;
        }
        // the home opens once the watches are loaded again with the new one current
        registerSubscription("home", EventBus.getDefault().toObservable(DeviceStore.class).first().subscribe(event -> {
            // first() lets only one DeviceStore event through, so home opens a single time.
            open("SecurityGuard://home");
            finish();
        }));
    }
}
