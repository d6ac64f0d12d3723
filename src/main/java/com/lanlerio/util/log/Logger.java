/*
 * Static logging front for the app: v, d, i and their long-named aliases write to android.util.Log
 * at the matching level under one fixed tag. log(tag, msg) logs at info under the caller's tag,
 * and only warn(String) also passes the line to LogReportManager.
 */
package com.lanlerio.util.log;

import android.util.Log;

/**
 * The app's log: every level goes to android.util.Log under one tag; warnings are also reported
 * while LogReportManager is on.
 */
public final class Logger {
    private static final String TAG = "AQSH";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void verbose(String msg) {
        v(msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void log(String msg) {
        i(msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
        LogReportManager.getInstance().report(msg);
    }

    public static void warn(Throwable e) {
        // A throwable warning goes to Log only and is never reported.
        Log.w(TAG, e);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
