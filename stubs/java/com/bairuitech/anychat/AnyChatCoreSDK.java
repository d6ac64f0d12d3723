// Stand-in for the AnyChat video SDK: no media; the watch is in the room while the cloud server says so.
package com.bairuitech.anychat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.lanlerio.stub.media.WatchPresence;

import rx.Subscription;

public class AnyChatCoreSDK {
    /** The user id the watch has in a room. */
    public static final int WATCH_USER = 1;
    private static AnyChatCoreSDK instance;
    private AnyChatBaseEvent event;
    private Subscription room;

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (instance == null) {
            instance = new AnyChatCoreSDK();
        }
        return instance;
    }

    public void setBaseEvent(AnyChatBaseEvent event) {
        this.event = event;
    }

    public void login(String user, String password) {
    }

    /** Reports the watch entering and leaving the room to the event callback. */
    public void enterRoom(String roomId, String password) {
        leaveRoom();
        room = WatchPresence.of(roomId, password).subscribe(in -> {
            if (event != null) {
                event.onUserAtRoom(WATCH_USER, in);
            }
        });
    }

    public void leaveRoom() {
        if (room != null) {
            room.unsubscribe();
            room = null;
        }
    }

    public void logout() {
        leaveRoom();
    }

    /** userId -1 is the app's own camera or microphone. */
    public void userCameraControl(int userId, boolean open) {
    }

    public void userSpeakControl(int userId, boolean open) {
    }

    public void switchCamera() {
    }

    /** A plain dark area in place of the video. */
    public View createVideoView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }
}
