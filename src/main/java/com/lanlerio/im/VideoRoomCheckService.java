/*
 * Runs the room check for every device that supports room video calls. A device with no stored
 * room token gets one fetched through VideoRoomHelper; otherwise its token goes to a new
 * VideoChatTaskProcessor. The start action subscribes a timer that ticks at once and then every 10
 * s on the main thread. That subscription lasts until onDestroy.
 */
package com.lanlerio.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.im.utils.VideoConfig;

import java.util.concurrent.TimeUnit;

import app.video.room.helper.VideoRoomHelper;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Looks for a watch waiting in its video room (a call whose push may not have come): once
 * ("action.room.check.now") or every 10 s ("action.room.check.start") while the service runs.
 */
public class VideoRoomCheckService extends Service {
    private Subscription repeat;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which matches neither action, so the timer is
        // not started again until a start action arrives.
        String action = intent == null ? null : intent.getAction();
        if ("action.room.check.start".equals(action)) {
            // The null check keeps a repeated start action from adding a second timer.
            if (repeat == null) {
                repeat = Observable.interval(0, 10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> checkRooms());
            }
        } else if ("action.room.check.now".equals(action)) {
            checkRooms();
        }
        return START_STICKY;
    }

    private void checkRooms() {
        for (Device device : AQSHApplication.getInstance().getDevices()) {
            if (DeviceUtils.supportsRoomVideoCall(device)) {
                String room = VideoConfig.getInstance().getToken(device.did);
                if (TextUtils.isEmpty(room)) {
                    VideoRoomHelper.fetchRoomToken(device);
                } else {
                    new VideoChatTaskProcessor(this, device.did).checkRoom(String.valueOf(System.currentTimeMillis()), room);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (repeat != null) {
            repeat.unsubscribe();
        }
        super.onDestroy();
    }
}
