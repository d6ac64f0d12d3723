/*
 * Presents an incoming call from a watch on the answer screen. onCreate reads the caller's did and
 * shows the device's nickname, or the raw did when the device is unknown. It also subscribes to
 * VideoConfig's call-ended stream so the screen finishes when the call ends elsewhere. Answering
 * hands the did to the call screen and closes this one; rejecting tells the server through
 * VideoChatTaskProcessor.
 */
package com.lanlerio.anychatcall.action;

import android.content.Intent;

import com.lanlerio.anychatcall.AnyChatVideoChatActivity;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.im.VideoChatTaskProcessor;
import com.lanlerio.im.base.IVideoChatAnswerAction;
import com.lanlerio.im.base.IVideoChatAnswerView;
import com.lanlerio.im.utils.VideoConfig;

/**
 * The ringing call of a watch (extra "did"): answering opens the call, refusing tells the server;
 * the screen closes when the call is over elsewhere (the watch hung up).
 */
public class AnyChatAnswerAction extends BasePresenter<IVideoChatAnswerView> implements IVideoChatAnswerAction {
    private String did;

    public AnyChatAnswerAction(IVideoChatAnswerView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        did = mView.getActivity().getIntent().getStringExtra("did");
        Device device = mView.getApp().getDevice(did);
        mView.getTvNickName().setText(device == null ? did : device.nickname);
        mView.getTvTips().setText(R.string.video_call_invite);
        // Any call-ended signal closes this screen, whoever ended the call.
        registerSubscription("callEnded", VideoConfig.getInstance().callEnded().subscribe(c -> handOff()));
    }

    @Override
    public void handUp() {
        // The call screen needs the same did to look up the room to join.
        mView.getActivity().startActivity(new Intent(mView.getContext(), AnyChatVideoChatActivity.class).putExtra("did", did));
        mView.finish();
    }

    @Override
    public void handOff() {
        mView.finish();
    }

    @Override
    public void rejectCall() {
        // Only the server is told here; this method itself does not close the screen.
        new VideoChatTaskProcessor(mView.getContext(), did).endCall();
    }
}
