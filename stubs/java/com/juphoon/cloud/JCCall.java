// Stand-in for the Juphoon cloud SDK's calls: no media; a call is talking while the cloud server says the watch is in it.
package com.juphoon.cloud;

import com.lanlerio.stub.media.WatchPresence;

import java.util.UUID;

import rx.Subscription;

public class JCCall {
    public int maxCallNum;
    public boolean termWhenNetDisconnected;
    private final Callback callback;
    private JCCallItem active;
    private Subscription presence;

    public interface Callback {
        void onCallItemAdd(JCCallItem item);

        void onCallItemRemove(JCCallItem item, int reason);

        void onCallItemUpdate(JCCallItem item);
    }

    public static class MediaConfig {
    }

    private JCCall(Callback callback) {
        this.callback = callback;
    }

    public static JCCall create(JCClient client, JCMediaDevice device, Callback callback) {
        return new JCCall(callback);
    }

    public void updateMediaConfig(MediaConfig config) {
    }

    public JCCallItem getActiveCallItem() {
        return active;
    }

    /** Calls the watch at userId (its video room); talking once the watch is there, ended when it leaves. */
    public boolean call(String userId, boolean video) {
        if (active != null) {
            return false;
        }
        JCCallItem item = active = new JCCallItem(UUID.randomUUID().toString());
        callback.onCallItemAdd(item);
        presence = WatchPresence.of(userId, "").subscribe(in -> {
            if (in) {
                item.state = JCCallItem.STATE_TALKING;
                callback.onCallItemUpdate(item);
            } else if (item.state == JCCallItem.STATE_TALKING) {
                term(item, 0, "");
            }
        });
        return true;
    }

    public boolean answer(JCCallItem item, boolean video) {
        item.state = JCCallItem.STATE_TALKING;
        callback.onCallItemUpdate(item);
        return true;
    }

    public boolean term(JCCallItem item, int reason, String description) {
        if (item != active) {
            return false;
        }
        if (presence != null) {
            presence.unsubscribe();
        }
        active = null;
        callback.onCallItemRemove(item, reason);
        return true;
    }

    public boolean mute(JCCallItem item, boolean mute) {
        return true;
    }

    public boolean enableUploadVideoStream(JCCallItem item, boolean enable) {
        return true;
    }
}
