/*
 * Names the app settings stored in the application's SharedPrefs and converts their formats. It
 * covers the base URL, language, push binding, last location, map type and ad skip flag. Every
 * call fetches the prefs through the application, so the shared INSTANCE holds no state of its
 * own.
 */
package com.lanlerio.aqsh.utils;

import android.content.Context;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.util.SharedPrefs;

import java.util.Locale;

/**
 * Named app settings kept in the app's SharedPrefs (the same file ServerApi reads).
 */
public final class SpUtils {
    /**
     * Stateless singleton; all data stays in SharedPrefs.
     */
    private static final SpUtils INSTANCE = new SpUtils();
    /**
     * Both hashed into the push password and stored in clear inside PUSH_REGISTER.
     */
    private static final String PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the application context, so this works before or without any screen.
     */
    private SharedPrefs prefs() {
        return SharedPrefs.getInstance(AQSHApplication.getInstance());
    }

    public void saveBaseUrl(String url) {
        prefs().putString("BASE_URL", url);
    }

    /** The chosen language, else the system locale, as "zh_CN". */
    public String getLanguage() {
        return prefs().getString("LANGUAGE", Locale.getDefault().toString());
    }

    /** Stores the push binding as "password=%=app key=%=login name". */
    public void savePushUser(Context context, String loginName) {
        // For example, login "u" with key K stores "<hash of K+u>=%=K=%=u", and readers split on
        // "=%=".
        prefs().putString("PUSH_REGISTER", AccountUtils.getPassword(context, PUSH_APP_KEY, loginName) + "=%=" + PUSH_APP_KEY + "=%=" + loginName);
    }

    public String getPushRegisterName() {
        return prefs().getString("PUSH_REGISTER");
    }

    public void saveLastLocation(double lat, double lng) {
        prefs().putString("LAST_LOCATION", lat + "," + lng);
    }

    /** {lat, lng}; {-2000, -2000} when none was saved. */
    public double[] getLastLocation() {
        // Parses "22.5,114.1" into {22.5, 114.1}. The default lies outside valid latitude and
        // longitude, so callers can tell that nothing was saved.
        String[] loc = prefs().getString("LAST_LOCATION", "-2000,-2000").split(",");
        return new double[]{Double.parseDouble(loc[0]), Double.parseDouble(loc[1])};
    }

    public int getMapType() {
        // 1 until setMapType stores another value.
        return prefs().getInt("MAP_TYPE", 1);
    }

    public void setMapType(int type) {
        prefs().putInt("MAP_TYPE", type);
    }

    public void setAdSkipped(boolean skipped) {
        prefs().putBoolean("AD_SKIPPED", skipped);
    }
}
