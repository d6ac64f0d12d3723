/*
 * Keeps the process-wide call flag, and the watch it belongs to, in memory. Per-watch room tokens
 * and other call values live in the "video" SharedPrefs file and survive the process; the
 * in-memory flag does not. Every setOnTalking posts the singleton on the app's EventBus, so
 * callEnded subscribers see each change to false whichever class made it.
 */
package com.lanlerio.im.utils;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.util.SharedPrefs;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The video-call state: whether a call is ringing or on (and with which watch), each watch's
 * video room (its "token", from the server) and the settings of the call service.
 */
public class VideoConfig {
    private static final VideoConfig INSTANCE = new VideoConfig();
    private boolean onTalking;
    private String talkingDid = "";

    public static VideoConfig getInstance() {
        return INSTANCE;
    }

    private SharedPrefs prefs() {
        return SharedPrefs.getInstance(AQSHApplication.getInstance(), "video");
    }

    /** A call with the watch did rings or is on (true), or is over (false); posted on the bus. */
    public void setOnTalking(boolean talking, String did) {
        onTalking = talking;
        talkingDid = did;
        // The posted object is the shared instance, so a subscriber reads its state at delivery
        // time, not as a snapshot.
        EventBus.getInstance().post(this);
    }

    public boolean isOnPhone() {
        return onTalking;
    }

    public String getTalkingDid() {
        return talkingDid;
    }

    /** Emits on the main thread each time a call is over, wherever it was ended. */
    public Observable<VideoConfig> callEnded() {
        return EventBus.getInstance().observe(VideoConfig.class).filter(c -> !c.onTalking).observeOn(AndroidSchedulers.mainThread());
    }

    /** The video room of the watch did, "" until fetched. */
    public String getToken(String did) {
        // Each watch's token is stored under "token_" followed by its did.
        return prefs().getString("token_" + did);
    }

    public void setToken(String did, String token) {
        prefs().putString("token_" + did, token);
    }

    public long getLong(String key) {
        return prefs().getLong(key);
    }

    public void put(String key, Long value) {
        prefs().putLong(key, value);
    }

    /** False while a RongYun log setting the server pushed has not been handed on. */
    public boolean isRYLogConfigExpired() {
        return prefs().getBoolean("ry_log_expired");
    }

    public void setRYLogConfigExpired(boolean expired) {
        prefs().putBoolean("ry_log_expired", expired);
    }
}
