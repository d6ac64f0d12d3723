/*
 * Builds router address strings step by step on one Uri.Builder, starting with the scheme.
 */
package com.lanlerio.aqsh.utils;

import android.net.Uri;

/**
 * Builds a route address, "SecurityGuard://path?key=value&...", for open/openForResult.
 */
public final class RouteBuilder {
    /**
     * One builder per RouteBuilder; build can be called again after more params are added.
     */
    private final Uri.Builder uri = new Uri.Builder().scheme("SecurityGuard");

    public static RouteBuilder create() {
        return new RouteBuilder();
    }

    public RouteBuilder path(String path) {
        uri.encodedAuthority(path);
        return this;
    }

    public RouteBuilder param(String key, int value) {
        // Keys and values are escaped by Uri.Builder and appended in call order: param("id", 5)
        // adds "id=5".
        uri.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public RouteBuilder param(String key, byte value) {
        // Widened to int, so (byte) -1 becomes "-1".
        return param(key, (int) value);
    }

    public String build() {
        // Each build returns the whole address as a string.
        return uri.build().toString();
    }
}
