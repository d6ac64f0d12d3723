package com.lanlerio.aqsh.utils;

/**
 * App-wide ad switches.
 */
public final class AdConfig {
    /** Google ads at start; their SDK is not in this build, so off. */
    public static boolean adEnabled = false;
    /** Google ads on the welcome screen; off for the same reason. */
    public static boolean googleAdEnabled = false;
    /** A third-party splash ad may take the screen; the welcome screen turns it off. */
    public static boolean splashAdEnabled;
}
