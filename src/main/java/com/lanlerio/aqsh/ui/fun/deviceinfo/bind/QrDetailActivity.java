package com.lanlerio.aqsh.ui.fun.deviceinfo.bind;

import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/**
 * The current watch's code "did-sign" as text and as a code image; another parent binds the watch
 * with it.
 */
@Router("device/qrCode")
public class QrDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_qr_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Device device = getApp().getCurrentDevice();
        ((TextView) findViewById(R.id.tv_code)).setText(device.did + "-" + device.didId);
    }
}
