/*
 * Answers app-wide yes or no questions from the device locale, the connectivity service,
 * SharedPrefs flags and the current User's membership fields. The ad methods go through isVip, so
 * changing its rule changes all of them. Nothing is cached: each call reads the current state
 * again.
 */
package com.lanlerio.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.utils.AccountUtils;

/**
 * App-wide switches: region, network, map engine and the member gates.
 */
public final class AppUtils {

    public static boolean isMainlandChina(Context context) {
        // Only the locale's country is read, not the SIM or the location: zh_CN gives true, while
        // zh_TW or en_US give false, which makes isOverseas true.
        return "CN".equals(context.getResources().getConfiguration().locale.getCountry());
    }

    public static boolean isOverseas(Context context) {
        return !isMainlandChina(context);
    }

    /** No saved account yet: the app was never logged in. */
    public static boolean isAccountMissing(Context context) {
        return TextUtils.isEmpty(AccountUtils.getAccountInfo(context));
    }

    public static boolean isNetworkAvailable(Context context) {
        // With no active network the result is false; a connected network counts even when it
        // cannot reach the internet.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device-change listener of the home screens; on unless "DEVICE_EVENT" is false. */
    public static boolean isDeviceEventEnabled(Context context) {
        // The default is true when the key was never written.
        return SharedPrefs.getInstance(context).getBoolean("DEVICE_EVENT", true);
    }

    public static boolean isUseHmsMap(Context context) {
        // The default is false, so the HMS map is used only once the flag has been set.
        return SharedPrefs.getInstance(context).getBoolean("USE_HMS_MAP", false);
    }

    /** Both map engines are built in, so the map can always be switched. */
    public static boolean canSwitchMap() {
        return true;
    }

    /** Position membership always gates the device cards (a purchase check: no setting turns it off). */
    public static boolean isMemberPermissionEnabled(Context context) {
        return true;
    }

    /** The user is a member: for ever, by subscription, or at a level not yet expired. */
    public static boolean isVip(Context context) {
        User u = AQSHApplication.getInstance().getCurrentUser();
        // && binds tighter than ||, so isever 1 or issub 1 alone is enough; otherwise a user needs
        // over_flag 0 and a level above 0. Level 2 with over_flag 1 gives false, and so does a
        // null user.
        return u != null && (u.isever == 1 || u.issub == 1 || u.over_flag == 0 && u.level > 0);
    }

    /** Members see no popup ads. */
    public static boolean shouldSkip(Activity activity) {
        return isVip(activity);
    }

    /** Members see no third-party ad screen. */
    public static boolean isCpAdAllowed(Activity activity) {
        // Always the opposite of shouldSkip for the same user.
        return !isVip(activity);
    }

    public static int parseInt(String text) {
        // Gives 0 for null or non-numeric text, as DateUtils.parseInt does.
        return DateUtils.parseInt(text);
    }
}
