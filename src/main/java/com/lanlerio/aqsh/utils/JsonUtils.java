/*
 * Parses JSON into a class with one shared Gson instance.
 */
package com.lanlerio.aqsh.utils;

import com.google.gson.Gson;

public final class JsonUtils {
    /**
     * Created once and reused; a Gson instance can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
