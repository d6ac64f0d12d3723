// Stand-in for the RongYun messaging SDK: takes the app's set-up and log setting, connects nowhere.
package io.rong.imlib;

import android.content.Context;

public class RongIMClient {
    /**
     * Does nothing here, unlike the SDK's init, which sets up its client.
     */
    public static void init(Context context) {
    }

    public static void setLogConfig(String config) {
    }
}
