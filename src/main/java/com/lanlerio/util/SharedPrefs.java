/*
 * Wraps one Android SharedPreferences file in typed getters and setters. Every factory builds a
 * new wrapper over the application context. The one-argument getters pass a fixed default to the
 * two-argument ones. Writes go through apply(), which changes the in-memory values at once and
 * saves to disk in the background, so a read right after a put already sees the new value.
 */
package com.lanlerio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in one preferences file ("aqsh" unless named). Missing keys read as "", 0,
 * 0L and false unless the caller gives a default.
 */
public class SharedPrefs {
    private final SharedPreferences prefs;

    private SharedPrefs(Context context, String name) {
        // The application context is taken so a wrapper kept past an activity does not hold that
        // activity; MODE_PRIVATE limits the file to this app.
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(Context context) {
        return getInstance(context, "aqsh");
    }

    public static SharedPrefs getInstance(Context context, String name) {
        // Nothing is cached here, yet wrappers for one name still share values, because the
        // platform returns the same preferences object for a given name.
        return new SharedPrefs(context, name);
    }

    public static SharedPrefs from(Context context) {
        return getInstance(context);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public boolean getFlag(String key) {
        return getBoolean(key);
    }

    public void putString(String key, String value) {
        // Each put opens and applies its own editor, so several puts are separate commits, not one
        // atomic change.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }
}
