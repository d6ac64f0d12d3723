/*
 * Holds stateless checks. It reads the saved login password, decides whether a paid service's end
 * time falls inside a reminder window, and tells video ads by their file extension. init only
 * flips the shared initialized flag.
 */
package com.lanlerio.aqsh.utils;

import android.content.Context;

import com.lanlerio.aqsh.data.entity.Advertise2;
import com.lanlerio.aqsh.data.entity.DevicePositionMemberEntry;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;

import java.util.Date;
import java.util.Locale;

/**
 * Checks on saved values: the saved login password ("PASSWORD", written at login) and when a
 * paid service's end is near enough to remind of it, and which ads are videos.
 */
public final class AdValidator {
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static String getLoginPassword(SharedPrefs prefs) {
        return prefs.getString("PASSWORD");
    }

    /** The entry ends within remindDays from now and has not ended yet. */
    public static boolean shouldRemindCharge(DevicePositionMemberEntry entry, int remindDays) {
        Date end = DateUtils.parse("yyyy-MM-dd HH:mm:ss", entry.end_time);
        // -1 marks an end_time that DateUtils.parse could not read, so the check below treats it
        // like an expired entry.
        long left = end == null ? -1 : end.getTime() - System.currentTimeMillis();
        // The 24L keeps the product a long so large day counts can't overflow int. For example,
        // remindDays 3 allows up to 259,200,000 ms left. An end exactly now (0 left) still counts,
        // and a passed end gives a negative value that returns false.
        return left >= 0 && left <= remindDays * 24L * 3600L * 1000L;
    }

    /** The ad's file is a video (mp4). */
    public static boolean isVideoAd(Advertise2 ad) {
        // Locale.ROOT keeps the lowercasing stable in any language, so "AD.MP4" also matches. A
        // null url is not a video.
        return ad.ad_img_url != null && ad.ad_img_url.toLowerCase(Locale.ROOT).endsWith(".mp4");
    }
}
