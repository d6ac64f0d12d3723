/*
 * Sets up Juphoon calling for the app: a default media config, the login of the account's
 * loginname through the CallManager singleton, and the launch of JcDialActivity. videoCallDid is
 * static state shared with startCall, which falls back to it when no did is given. The login
 * result does not come back here; it arrives later as a JcLoginEvent posted by CallManager.
 */
package com.lanlerio.jccall.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.juphoon.cloud.JCCall;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.jccall.JcDialActivity;

/**
 * The Juphoon set-up: the media settings, the login of the app's account and the call screen.
 */
public class CallConfigUtils {
    /** The watch whose Juphoon call the last call push announced. */
    public static String videoCallDid;

    public static JCCall.MediaConfig getMediaConfig(Context context) {
        // A new default MediaConfig is built on every call.
        return new JCCall.MediaConfig();
    }

    public static void login(User user) {
        // A null user does nothing, so no login is attempted.
        if (user != null) {
            updateConfig(user.loginname);
        }
    }

    /** Logs the account in to Juphoon, setting the client up first when needed. */
    public static void updateConfig(String jcAccount) {
        CallManager manager = CallManager.getInstance();
        // The empty check runs first, so an empty account never creates the client; when
        // initialize returns false, client stays null and login must not run.
        if (!TextUtils.isEmpty(jcAccount) && manager.initialize(AQSHApplication.getInstance())) {
            manager.client.login(jcAccount, "");
        }
    }

    /**
     * Opens the Juphoon call screen: with a ticket it answers that call, else it calls the watch did
     * (dial; null: the watch of the last call push).
     */
    public static void startCall(Context context, boolean dial, String ticket, String did) {
        // The ticket is passed only when not dialing; a null did falls back to videoCallDid.
        Intent intent = new Intent(context, JcDialActivity.class)
                .putExtra("did", did != null ? did : videoCallDid)
                .putExtra("ticket", dial ? null : ticket);
        // A Service or Application context has no task of its own, and without NEW_TASK Android
        // throws on startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
