/*
 * Keeps one process-wide switch for sending warning lines over HTTP. setReportConfig stores the
 * target url or clears it. report, called from Logger.warn, posts the line as text/plain on
 * OkHttp's background dispatcher when a url is set.
 */
package com.lanlerio.util.log;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Log reporting, switched by a push (type 43): while on, each warning is posted to the given url.
 */
public final class LogReportManager {
    private static final LogReportManager INSTANCE = new LogReportManager();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * volatile, so a url set on one thread is seen by report on any other; null means off.
     */
    private volatile String url;

    public static LogReportManager getInstance() {
        return INSTANCE;
    }

    /** open 1 with a url turns reporting on, anything else off. */
    public void setReportConfig(int open, String url) {
        this.url = open == 1 && !TextUtils.isEmpty(url) ? url : null;
    }

    void report(String line) {
        // Read once into a local so a switch-off between the check and the request cannot hand
        // null to the builder.
        String target = url;
        if (target != null) {
            client.newCall(new Request.Builder().url(target).post(RequestBody.create(MediaType.parse("text/plain"), line)).build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            response.close();
                        }
                    });
        }
    }
}
