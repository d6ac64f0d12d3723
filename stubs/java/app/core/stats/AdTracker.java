// Stand-in for the ad tracking service (event counts per label): it logs each event.
package app.core.stats;

import android.content.Context;

import com.lanlerio.util.log.Logger;

public final class AdTracker {

    public static void trackEvent(Context context, String label) {
        Logger.i("ad event: " + label);
    }

    public static void track(Context context, String label) {
        trackEvent(context, label);
    }
}
