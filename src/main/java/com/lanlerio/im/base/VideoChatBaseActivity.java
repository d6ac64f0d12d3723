/*
 * Sets up every call screen in a fixed order in onCreate. It runs the subclass's intent-driven
 * setup, then RongYun, then registers a phone-state receiver. Last comes the permission check,
 * which either calls onPermissionGrant at once or requests both permissions and answers through
 * onRequestPermissionsResult. The receiver maps ringing and off-hook broadcasts to
 * TelephonyManager call-state constants; the idle state is not reported.
 */
package com.lanlerio.im.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.im.utils.VideoConfig;

import io.rong.imlib.RongIMClient;

/**
 * Base of the call screens: after the layout (initViews, then initViews(intent)) it sets up
 * RongYun, asks for the camera and the microphone (onPermissionGrant / onPermissionDenied) and
 * reports the phone ringing or taken off the hook (onPhoneStateChange).
 */
public class VideoChatBaseActivity<A> extends BaseActivity<A> {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private final BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                onPhoneStateChange(TelephonyManager.CALL_STATE_RINGING);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                onPhoneStateChange(TelephonyManager.CALL_STATE_OFFHOOK);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(getIntent());
        initRongYunSDK();
        ContextCompat.registerReceiver(this, phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED);
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to request both, and the return leaves
                // onPermissionGrant to the result callback.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
        onPermissionGrant();
    }

    public void initViews(Intent intent) {
    }

    /** Sets RongYun up and hands it a log setting that the server pushed, once. */
    protected void initRongYunSDK() {
        RongIMClient.init(getApplicationContext());
        User user = getApp().getCurrentUser();
        // The flag makes the pushed log setting apply at most once, until something sets it back
        // to false.
        if (user != null && !VideoConfig.getInstance().isRYLogConfigExpired()) {
            RongIMClient.setLogConfig(user.ry_config);
            VideoConfig.getInstance().setRYLogConfigExpired(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionGrant();
        } else {
            onPermissionDenied();
        }
    }

    protected void onPermissionGrant() {
    }

    protected void onPermissionDenied() {
        // The default only shows a toast; a subclass that overrides this decides whether the
        // screen closes.
        showShortToast(R.string.video_call_permission_denied);
    }

    public void onPhoneStateChange(int state) {
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, which happens before the permission check, so
        // every created screen has a receiver to remove.
        unregisterReceiver(phoneStateReceiver);
        super.onDestroy();
    }
}
