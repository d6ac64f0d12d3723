package com.lanlerio.aqsh.utils;

/**
 * App-wide ad switches.
 */
public final class AdConfig {
    /** Google ads at start; their SDK is not in this build, so off. */
    public static boolean adEnabled = false;
}
