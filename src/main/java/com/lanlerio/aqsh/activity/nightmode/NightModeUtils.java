/*
 * Parses the night mode window text into start and end minutes of the day, rejecting anything not
 * shaped as two HH:mm times joined by a dash.
 */
package com.lanlerio.aqsh.activity.nightmode;

import com.lanlerio.util.DateUtils;

/**
 * The watch's night mode window ("YJ_TIME", "22:00-07:00").
 */
public final class NightModeUtils {

    /**
     * {start, end} in minutes of the day, or null when the time is missing or not HH:mm-HH:mm
     * (hours 0-23, minutes 0-59).
     */
    public static int[] parseNightModeTime(String time) {
        String[] parts = time == null ? new String[0] : time.split("-");
        if (parts.length != 2) {
            return null;
        }
        int[] minutes = new int[2];
        for (int i = 0; i < 2; i++) {
            String[] hm = parts[i].trim().split(":");
            if (hm.length != 2 || !hm[0].matches("[01]?\\d|2[0-3]") || !hm[1].matches("[0-5]?\\d")) {
                return null;
            }
            // Example: '22:00-07:00' gives {1320, 420}; a start later than the end is kept as is,
            // since the window may run across midnight.
            minutes[i] = DateUtils.parseInt(hm[0]) * 60 + DateUtils.parseInt(hm[1]);
        }
        return minutes;
    }
}
