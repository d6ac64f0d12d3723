/*
 * Runs a video call with a watch through the media SDK. onCreate resolves the did and marks
 * VideoConfig as talking; getSignStr then fetches the room and sign, sets the call time and joins
 * the room. The watch entering the room turns the call on once. The watch leaving, the time
 * running out, a failed lookup or the call-ended stream all go through intendToLeave. end runs
 * only once, guarded by leaving, so the SDK exit, the server notice and the talking reset happen a
 * single time, even when onDestroy follows a finish.
 */
package com.lanlerio.anychatcall.action;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.im.VideoChatTaskProcessor;
import com.lanlerio.im.base.IVideoChatAction;
import com.lanlerio.im.base.IVideoChatView;
import com.lanlerio.im.utils.VideoConfig;

import app.video.room.helper.VideoRoomHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The call with a watch (extra "did", else the current watch) through AnyChat: signs in with the
 * room's sign and enters the watch's room; the call is on while the watch is in the room. Leaving
 * (hang-up, the call time used up, the watch gone, the call ended elsewhere) tells the server.
 */
public class VideoChatAction extends BasePresenter<IVideoChatView> implements IVideoChatAction, AnyChatBaseEvent {
    /**
     * Taken from the extra or, if that is empty, from the current device; stays null or empty when
     * neither exists.
     */
    protected String did;
    /**
     * Room number from the server; it must be set before join, because enterRoom reads it.
     */
    protected String room;
    /**
     * Set by the first enter event. It decides whether a leave event ends the call.
     */
    private boolean connected;
    /**
     * Set by the first end, so later leave requests do nothing.
     */
    private boolean leaving;

    public VideoChatAction(IVideoChatView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        did = mView.getActivity().getIntent().getStringExtra("did");
        Device device = mView.getApp().getCurrentDevice();
        // An empty extra counts as missing, so "" also falls back to the current device.
        if (TextUtils.isEmpty(did) && device != null) {
            did = device.did;
        }
        VideoConfig.getInstance().setOnTalking(true, did);
        registerSubscription("callEnded", VideoConfig.getInstance().callEnded().subscribe(c -> intendToLeave()));
    }

    private AnyChatCoreSDK sdk() {
        return AnyChatCoreSDK.getInstance(mView.getContext());
    }

    @Override
    public void getSignStr() {
        // The lookup runs on IO, and results come back on the main thread, where the view is
        // touched.
        registerSubscription("sign", VideoRoomHelper.queryRoom(did).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    room = r.room_num;
                    mView.setCallTime(r.balanceTime);
                    // room and the call time are set first, so join and the counter see them.
                    join(r.sign);
                }, e -> {
                    mView.showMsg(mView.getString(R.string.video_call_failed));
                    intendToLeave();
                }));
    }

    /** Joins the watch's room with the room's sign. */
    protected void join(String sign) {
        // The event handler is set before login and enterRoom, so their room events come to this
        // presenter.
        sdk().setBaseEvent(this);
        sdk().login(mView.getApp().getCurrentUser().loginname, sign);
        sdk().enterRoom(room, "");
    }

    @Override
    public void onUserAtRoom(int userId, boolean enter) {
        if (enter) {
            onConnected();
        } else if (connected) {
            mView.showMsg(mView.getString(R.string.video_call_ended));
            intendToLeave();
        }
    }

    protected void onConnected() {
        // Repeated enter events act only once, so the controls are enabled and the counter started
        // a single time.
        if (!connected) {
            connected = true;
            mView.enableToOperate();
            mView.startCountTime();
        }
    }

    @Override
    public void overTime() {
        mView.showMsg(mView.getString(R.string.video_call_time_up));
        intendToLeave();
    }

    @Override
    public void intendToLeave() {
        // Only the first call finishes the screen; later calls get false from end and do nothing.
        if (end()) {
            mView.finish();
        }
    }

    /** Ends the call once: leaves the SDK's call, tells the server, and the call is over. */
    private boolean end() {
        if (leaving) {
            return false;
        }
        leaving = true;
        leave();
        // The server is told even when the watch never entered the room.
        new VideoChatTaskProcessor(mView.getContext(), did).endCall();
        VideoConfig.getInstance().setOnTalking(false, "");
        return true;
    }

    /** Leaves the media SDK's call. */
    protected void leave() {
        sdk().leaveRoom();
        sdk().logout();
    }

    /** The call goes with the screen. */
    @Override
    public void onDestroy() {
        // Ends the call when the screen closes without intendToLeave; after intendToLeave, end
        // returns at once.
        end();
        super.onDestroy();
    }

    @Override
    public void onCameraSwitch() {
        sdk().switchCamera();
    }

    @Override
    public void onCameraClose(boolean close) {
        sdk().userCameraControl(-1, !close);
    }

    @Override
    public void onToggleMic(boolean mute) {
        sdk().userSpeakControl(-1, !mute);
    }

    @Override
    public void onHandsFree(boolean on) {
        ((AudioManager) mView.getContext().getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
    }

    @Override
    public void debugClick() {
        // Shows, for example, "123 / 456 waiting" before the watch has entered.
        mView.showMsg(did + " / " + room + (connected ? " connected" : " waiting"));
    }
}
