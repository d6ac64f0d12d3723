// Stand-in for the Juphoon cloud SDK's client: every login succeeds, nothing is contacted.
package com.juphoon.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class JCClient {
    private final Callback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onLogin(boolean result, int reason);

        void onLogout(int reason);
    }

    private JCClient(Callback callback) {
        this.callback = callback;
    }

    /** null without an app key. */
    public static JCClient create(Context context, String appKey, Callback callback) {
        return TextUtils.isEmpty(appKey) ? null : new JCClient(callback);
    }

    public boolean login(String userId, String password) {
        main.post(() -> callback.onLogin(!TextUtils.isEmpty(userId), 0));
        return true;
    }

    public void logout() {
        main.post(() -> callback.onLogout(0));
    }

    public void setDisplayName(String displayName) {
    }
}
