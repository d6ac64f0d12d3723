/*
 * Plugs the Juphoon SDK into the shared call flow. onCreate initializes the CallManager and
 * registers for JcCallEvent; join answers or places the call. SDK events become onConnected or
 * onUserAtRoom(0, false). Every control looks up the active call item again and does nothing when
 * there is none, and the EventBus registration lasts from onCreate to onDestroy.
 */
package com.lanlerio.jccall;

import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.JCCallItem;
import com.lanlerio.anychatcall.action.VideoChatAction;
import com.lanlerio.im.base.IVideoChatView;
import com.lanlerio.jccall.core.CallManager;
import com.lanlerio.jccall.event.JcCallEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The call through Juphoon: answers the call of the extra "ticket", else calls the watch at its
 * video room; on while the Juphoon call is talking.
 */
public class JcVideoChatAction extends VideoChatAction {

    public JcVideoChatAction(IVideoChatView view) {
        super(view);
    }

    private static JCCall call() {
        return CallManager.getInstance().call;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CallManager.getInstance().initialize(mView.getContext());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void join(String sign) {
        // With a "ticket" extra and an active call item, the call is answered with video;
        // otherwise room is dialled with video.
        JCCallItem item = call().getActiveCallItem();
        if (mView.getActivity().getIntent().getStringExtra("ticket") != null && item != null) {
            call().answer(item, true);
        } else {
            call().call(room, true);
        }
    }

    @Subscribe
    public void onEvent(JcCallEvent event) {
        JCCallItem item = call().getActiveCallItem();
        // Only an update that finds the item talking counts as connected; other updates are
        // ignored.
        if (event.getType() == JcCallEvent.JcCallEventType.CALL_UPDATE && item != null && item.getState() == JCCallItem.STATE_TALKING) {
            onConnected();
        } else if (event.getType() == JcCallEvent.JcCallEventType.CALL_REMOVE) {
            // Every removal is passed on as onUserAtRoom(0, false), whatever its cause.
            onUserAtRoom(0, false);
        }
    }

    @Override
    protected void leave() {
        JCCallItem item = call().getActiveCallItem();
        if (item != null) {
            call().term(item, 0, "");
        }
    }

    @Override
    public void onCameraSwitch() {
        CallManager.getInstance().mediaDevice.switchCamera();
    }

    @Override
    public void onCameraClose(boolean close) {
        JCCallItem item = call().getActiveCallItem();
        if (item != null) {
            call().enableUploadVideoStream(item, !close);
        }
    }

    @Override
    public void onToggleMic(boolean mute) {
        JCCallItem item = call().getActiveCallItem();
        if (item != null) {
            call().mute(item, mute);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
