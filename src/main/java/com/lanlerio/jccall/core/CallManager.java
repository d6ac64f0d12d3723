/*
 * Holds one Juphoon client with its media device, call and media channel, which initialize creates
 * once. It turns the SDK's client and call callbacks into JcCallEvent objects on the default
 * EventBus. The SDK objects are public fields shared by all callers and stay null until initialize
 * succeeds, so any use must come after it. The callbacks drop their reason codes and call items
 * and keep only the event type, plus the success flag on login.
 */
package com.lanlerio.jccall.core;

import android.content.Context;

import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.JCCallItem;
import com.juphoon.cloud.JCClient;
import com.juphoon.cloud.JCMediaChannel;
import com.juphoon.cloud.JCMediaDevice;
import com.lanlerio.jccall.event.JcCallEvent;
import com.lanlerio.jccall.event.JcLoginEvent;
import com.lanlerio.util.log.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one Juphoon client with its media device, call and channel.
 * What the SDK reports goes out as JcCallEvents on greenrobot's EventBus.
 */
public class CallManager implements JCClient.Callback, JCCall.Callback {
    private static final String APP_KEY = "YOUR_JUPHOON_APP_KEY";
    /**
     * Created at class load, so getInstance never returns null and every caller shares these
     * fields.
     */
    private static final CallManager INSTANCE = new CallManager();
    public JCClient client;
    public JCMediaDevice mediaDevice;
    public JCCall call;
    public JCMediaChannel mediaChannel;

    public static CallManager getInstance() {
        return INSTANCE;
    }

    /** Creates the SDK's objects once; false when the client cannot be made. */
    public boolean initialize(Context context) {
        // Later calls skip creation and return true.
        if (client == null) {
            // The application context keeps the singleton from holding on to an Activity.
            client = JCClient.create(context.getApplicationContext(), APP_KEY, this);
            if (client == null) {
                // Client creation failed: the other fields stay null and the next call tries
                // again.
                return false;
            }
            // The device comes first, since the call and the channel are both built on it.
            mediaDevice = JCMediaDevice.create(client);
            call = JCCall.create(client, mediaDevice, this);
            mediaChannel = JCMediaChannel.create(client, mediaDevice);
        }
        return true;
    }

    private static void post(JcCallEvent event) {
        Logger.debug("Juphoon event: " + event.getType());
        EventBus.getDefault().post(event);
    }

    @Override
    public void onLogin(boolean result, int reason) {
        // The reason code is dropped; subscribers see only the success flag.
        post(new JcLoginEvent(result));
    }

    @Override
    public void onLogout(int reason) {
        post(new JcCallEvent(JcCallEvent.JcCallEventType.LOGOUT));
    }

    @Override
    public void onCallItemAdd(JCCallItem item) {
        post(new JcCallEvent(JcCallEvent.JcCallEventType.CALL_ADD));
    }

    @Override
    public void onCallItemRemove(JCCallItem item, int reason) {
        post(new JcCallEvent(JcCallEvent.JcCallEventType.CALL_REMOVE));
    }

    @Override
    public void onCallItemUpdate(JCCallItem item) {
        post(new JcCallEvent(JcCallEvent.JcCallEventType.CALL_UPDATE));
    }
}
