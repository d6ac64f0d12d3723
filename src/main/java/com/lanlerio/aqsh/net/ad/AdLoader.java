package com.lanlerio.aqsh.net.ad;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Advertise2;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.aqsh.utils.AdValidator;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.server.api.ServerApi;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * The app's own ads and the ad sections that choose among ad sources. The server's ad settings
 * (queryAdInfo: "newqdygg" start ad, "qpgg" popup ad, "appadshow", "sybnone", "phoneinfo") are
 * kept in SharedPrefs, numbers as ints. A section is "_"-separated: field 3 above 0 switches it
 * on, fields from 4 on name the ad sources taken in turn (1 the app's own ad, others a
 * third-party network); key + "ADV_CHOOSE_INDEX_NEXT" keeps the last one taken (field 4 + index).
 */
public final class AdLoader {
    private static final int TYPE_OWN = 1;

    public interface AdLoadCallback {
        void onThirdPartyAd(int adType);

        void onLocalAd(int index);

        void onNoAd();
    }

    /**
     * The ads of a position (adType 0: of every type) for the saved account and watch, after
     * the ad settings were stored; video ads come with their file downloaded (local).
     */
    public static Observable<List<Advertise2>> getAdvertiseList(final int position, final int adType) {
        final Context context = AQSHApplication.getInstance();
        final String name = AccountUtils.getAccountInfo(context);
        final String did = SharedPrefs.getInstance(context).getString("CURRENT_DID");
        return ServerApi.queryAdInfo(name, did).map(body -> {
            try {
                saveSettings(SharedPrefs.getInstance(context), JsonParser.parseString(body.string()).getAsJsonObject().getAsJsonObject("data"));
            } catch (IOException | RuntimeException e) {
                Logger.warn(e);
            }
            return body;
        }).onErrorReturn(e -> null).flatMap(body -> ServerApi.queryAdNew(position, name, did)).map(response -> {
            List<Advertise2> ads = new ArrayList<>();
            for (Advertise2 ad : response.data == null ? new ArrayList<Advertise2>() : response.data) {
                if (adType == 0 || ad.ad_type == adType) {
                    if (AdValidator.isVideoAd(ad)) {
                        download(context, ad);
                    }
                    ads.add(ad);
                }
            }
            return ads;
        });
    }

    private static void saveSettings(SharedPrefs prefs, JsonObject settings) {
        for (Map.Entry<String, JsonElement> setting : settings.entrySet()) {
            if (setting.getValue().getAsJsonPrimitive().isNumber()) {
                prefs.putInt(setting.getKey(), setting.getValue().getAsInt());
            } else {
                prefs.putString(setting.getKey(), setting.getValue().getAsString());
            }
        }
    }

    /** Keeps the ad's file in the cache (once) and points local at it; local stays unset when it fails. */
    private static void download(Context context, Advertise2 ad) {
        File file = new File(context.getCacheDir(), "ad_" + Integer.toHexString(ad.ad_img_url.hashCode()));
        if (!file.exists()) {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(ad.ad_img_url).build()).execute();
                 OutputStream out = new FileOutputStream(file)) {
                out.write(response.body().bytes());
            } catch (IOException | RuntimeException e) {
                Logger.warn(e);
                file.delete();
                return;
            }
        }
        ad.local = file.getPath();
    }

    public static void showAds(Activity activity, List<Advertise2> ads, int index, String section, String key, AdLoadCallback callback) {
        showAdsRetry(activity, ads, index, section, key, callback, false);
    }

    /**
     * Takes the section's next ad source: the app's own ad ads[index] when there is one, a
     * third-party network, or none. retry: the call follows an ad that failed.
     */
    public static void showAdsRetry(Activity activity, List<Advertise2> ads, int index, String section, String key, AdLoadCallback callback, boolean retry) {
        String[] fields = section.split("_");
        SharedPrefs prefs = SharedPrefs.getInstance(activity);
        int next = fields.length > 4 ? (prefs.getInt(key + "ADV_CHOOSE_INDEX_NEXT", -1) + 1) % (fields.length - 4) : -1;
        prefs.putInt(key + "ADV_CHOOSE_INDEX_NEXT", next);
        int type = next < 0 ? -1 : getAdType(-1, fields[4 + next], "");
        Logger.i(key + (retry ? " retry " : " ") + "source " + next + " type " + type);
        if (type == TYPE_OWN && ads != null && ads.size() > index) {
            callback.onLocalAd(index);
        } else if (type > TYPE_OWN) {
            callback.onThirdPartyAd(type);
        } else {
            callback.onNoAd();
        }
    }

    /** The ad type an entry of a section names after the prefix, else fallback. */
    public static int getAdType(int fallback, String entry, String prefix) {
        String type = entry.startsWith(prefix) ? entry.substring(prefix.length()).trim() : "";
        return type.matches("\\d+") ? Integer.parseInt(type) : fallback;
    }
}
