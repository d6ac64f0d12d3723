/*
 * Handles the video-call events of one watch, identified by did, against the shared VideoConfig
 * state. checkRoom asks the server whether the watch waits in its room and, if so, marks the call
 * as on and opens the answer screen. The cancel and refuse paths clear the call state only when it
 * belongs to this watch, and endCall reports the end to the server. setDid changes the watch for
 * every later call.
 */
package com.lanlerio.im;

import android.content.Context;
import android.content.Intent;

import com.lanlerio.anychatcall.AnyChatAnswerActivity;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.util.log.Logger;

import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The video calls of one watch: a call to answer (push 38 or the room check), a call the watch
 * cancelled (39) or refused (40), and the end of a call, told to the server.
 */
public class VideoChatTaskProcessor {
    /** The state the server gets for a call the parent refused or ended. */
    public static final int STATE_ENDED = 0;
    private final Context context;
    private String did;

    public VideoChatTaskProcessor(Context context, String did) {
        // An application context needs FLAG_ACTIVITY_NEW_TASK to start an activity, hence the flag
        // in checkRoom.
        this.context = context.getApplicationContext();
        this.did = did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    /** Rings (the answer screen) when the server says the watch waits in the room and no call is on. */
    public void checkRoom(String time, final String roomNum) {
        Logger.info("video call " + did + " room " + roomNum + " " + time);
        if (VideoConfig.getInstance().isOnPhone()) {
            return;
        }
        ServerApi.queryDeviceCall(roomNum, did, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
            // isOnPhone is checked again when the answer arrives, because another call may have
            // started during the request; without this, two answer screens could open.
            if (r.status == 1 && !VideoConfig.getInstance().isOnPhone()) {
                VideoConfig.getInstance().setOnTalking(true, did);
                context.startActivity(new Intent(context, AnyChatAnswerActivity.class).putExtra("did", did)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, e -> Logger.warn("room check failed: " + e));
    }

    /** The watch hung up before the call was answered: the answer screen closes. */
    public void videoCallCanceled(String time, String roomNum) {
        endLocally("cancelled, room " + roomNum + " " + time);
    }

    /** The watch refused the parent's call: the call screen closes. */
    public void rejectCall(String time) {
        endLocally("refused " + time);
    }

    private void endLocally(String why) {
        Logger.info("video call over " + did + " " + why);
        // Comparing with getTalkingDid keeps one watch's cancel from ending another watch's call.
        // A null did never clears the state.
        if (did != null && did.equals(VideoConfig.getInstance().getTalkingDid())) {
            VideoConfig.getInstance().setOnTalking(false, "");
        }
    }

    /** Tells the server the parent refused or ended the call with this watch. */
    public void endCall() {
        User user = AQSHApplication.getInstance().getCurrentUser();
        // With no current user, 0 is sent as the user id.
        ServerApi.updateUserDeviceState(user == null ? 0 : user.userId, did, STATE_ENDED).subscribeOn(Schedulers.io())
                .subscribe(r -> Logger.info("call end reported " + did), e -> Logger.warn("call end report failed: " + e));
    }
}
