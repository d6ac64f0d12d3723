/*
 * Converts dp to whole pixels with the screen density; the three methods give the same result.
 */
package com.lanlerio.aqsh.utils;

import android.content.Context;

public final class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to nearest: density 2.75 and 10 dp give 27.5, which becomes 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxInt(Context context, int dp) {
        return dp2px(context, dp);
    }
}
