/*
 * Reports whether the app may show notifications; both methods give the same answer.
 */
package com.lanlerio.aqsh.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class PermissionUtils2 {

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the user's app-level notification switch as the system reports it.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The permission the settings page is opened for: showing notifications. */
    public static boolean hasPermission(Context context) {
        return isNotificationEnabled(context);
    }
}
