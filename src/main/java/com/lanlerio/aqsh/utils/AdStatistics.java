/*
 * Sends one server report per ad event. The four public methods differ only in the action number
 * they pass to report. report sends the current watch id ("CURRENT_DID", kept by DeviceInfoSync),
 * the saved account, the ad and its position, the last saved location and the local time. The call
 * runs on the Rx io scheduler and its response is only handed to a plain ApiSubscriber.
 */
package com.lanlerio.aqsh.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlerio.aqsh.activity.WebViewActivity;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Advertise2;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;

import java.util.Date;

import app.server.api.ServerApi;
import rx.schedulers.Schedulers;

/**
 * Reports what became of the app's own ads to the server (updateLocationPush, action 1 loaded,
 * 2 shown, 3 clicked, 4 a fill requested) with the saved account, watch and last position; a
 * clicked ad opens its page.
 */
public final class AdStatistics {

    public static void reportLoaded(Advertise2 ad) {
        report(ad, 1);
    }

    public static void reportShow(Advertise2 ad) {
        report(ad, 2);
    }

    public static void reportClick(Context context, Advertise2 ad) {
        // The click is reported before the page opens. An ad without ad_url is still counted as
        // clicked but opens nothing.
        report(ad, 3);
        if (!TextUtils.isEmpty(ad.ad_url)) {
            // NEW_TASK because the context may be the application, not an activity.
            context.startActivity(new Intent(context, WebViewActivity.class).putExtra("URL", ad.ad_url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void reportFill(Advertise2 ad) {
        report(ad, 4);
    }

    /**
     * Reads the application context itself, so it works without any screen.
     */
    private static void report(Advertise2 ad, int action) {
        Context context = AQSHApplication.getInstance();
        // {-2000, -2000} when no location was ever saved, and that value is sent as is.
        double[] location = SpUtils.getInstance().getLastLocation();
        // The timestamp is the device's local clock formatted as e.g. "2020-01-31 08:05:09". An
        // empty "CURRENT_DID" string is sent when no watch is selected.
        ServerApi.updateLocationPush(SharedPrefs.getInstance(context).getString("CURRENT_DID"), AccountUtils.getAccountInfo(context), ad, ad.ad_pos, action,
                location[0], location[1], DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date()))
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<BaseResponse>());
    }
}
