/*
 * Implements the double press to exit on home screens, keyed on one static timestamp.
 */
package com.lanlerio.aqsh.utils;

import android.app.Activity;
import android.widget.Toast;

import com.lanlerio.digmakids2.R;

/**
 * Back on a home screen: the first press asks for a second one, a second press within two
 * seconds leaves the app.
 */
public final class BackPressHelper {
    /**
     * Static, so it is shared by every screen that calls this helper; 0 means no recent press.
     */
    private static long lastPress;

    public static void onBackPressed(Activity activity) {
        long now = System.currentTimeMillis();
        // Pressing at t=0 and again at t=1500 ms finishes. Pressing at t=0 and again at t=2500 ms
        // only shows the toast again and restarts the window.
        if (now - lastPress < 2000) {
            // Reset so a later press after coming back starts over with the toast.
            lastPress = 0;
            activity.finish();
        } else {
            lastPress = now;
            Toast.makeText(activity, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
        }
    }
}
