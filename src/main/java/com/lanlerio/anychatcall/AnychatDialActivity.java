/*
 * Starts an outgoing video call to a watch. initViews takes the device from the "did" extra, or
 * falls back to the current device, then shows its name and a calling tip and lets the hang-up
 * button close the screen. It then asks the server, on the IO thread, to send the watch the call
 * request. Back on the main thread, status 1 opens the call screen for that did, while any other
 * status or an error shows a failure toast. In every case this screen then finishes.
 */
package com.lanlerio.anychatcall;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Calls the watch (extra "did", else the current watch): asks the server to bring the watch into
 * its video room, then opens the call, which waits there for the watch.
 */
public class AnychatDialActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_video_chat_answer_layout;
    }

    @Override
    protected void initViews() {
        Device device = getApp().getDevice(getIntent().getStringExtra("did"));
        if (device == null) {
            device = getApp().getCurrentDevice();
        }
        if (device == null) {
            // With no device to call, the screen closes before any request is sent.
            finish();
            return;
        }
        // Captured once so the lambdas below open the call for the same watch that was asked.
        final String did = device.did;
        ((TextView) findViewById(R.id.act_video_chat_tv_nickname)).setText(device.nickname);
        ((TextView) findViewById(R.id.act_video_chat_tv_tips)).setText(R.string.video_call_calling);
        // The shared answer layout's pick-up button has no use when dialling.
        findViewById(R.id.act_video_chat_iv_hand_up).setVisibility(View.GONE);
        findViewById(R.id.act_video_chat_iv_hand_off).setOnClickListener(v -> finish());
        registerSubscription("dial", ServerApi.sendDeviceRequest(getApp().getCurrentUser().loginname, did)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (r.status == 1) {
                        startActivity(new Intent(this, AnyChatVideoChatActivity.class).putExtra("did", did));
                    } else {
                        showShortToast(R.string.video_call_failed);
                    }
                    // Finishing on success too means the call screen replaces this one rather than
                    // stacking on it.
                    finish();
                }, e -> {
                    showShortToast(R.string.video_call_failed);
                    finish();
                }));
    }
}
