/*
 * Collects static helpers around the signed-in account. They read the saved account string, send
 * the user to login when the application holds no current user, derive the push password from an
 * app key and user name, report the client type and app version, and open the dialer or the app's
 * system settings. Everything is stateless and reads from the Context or the application each
 * time.
 */
package com.lanlerio.aqsh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.util.SharedPrefs;

import app.config.CryptoUtil;

/**
 * The saved account ("ACCOUNT" in SharedPrefs, written at login) and phone-side account helpers.
 */
public final class AccountUtils {

    public static String getAccountInfo(Context context) {
        return SharedPrefs.getInstance(context).getString("ACCOUNT");
    }

    /** Without a logged-in user (the app was restarted) the login page opens instead. */
    public static void checkLoginState(Activity activity) {
        // The current user lives only in the application object, so after a process restart it is
        // null even when the "ACCOUNT" string is still saved.
        if (AQSHApplication.getInstance().getCurrentUser() == null) {
            Routers.open(activity, "SecurityGuard://login");
            // Finishing the screen means Back from the login page cannot return to a screen that
            // needs a user.
            activity.finish();
        }
    }

    /** The push service password of a user under an app key. */
    public static String getPassword(Context context, String appKey, String user) {
        // Concatenates without a separator: app key "k" and user "u" hash the string "ku" through
        // CryptoUtil.sha256OfMd5.
        return CryptoUtil.sha256OfMd5(appKey + user);
    }

    /** 1: the Android client. */
    public static byte getClientType() {
        return 1;
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName of this package as the manifest declares it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string instead of an exception if the package lookup fails.
            return "";
        }
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and does not place the call. NEW_TASK lets a
        // non-activity context such as the application start it.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The app's system settings page, where auto start is allowed. */
    public static void openAutoStartSettings(Context context) {
        // The "package:" URI selects this app's details page; NEW_TASK again allows a non-activity
        // context.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
