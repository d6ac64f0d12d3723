/*
 * Keeps one BabyInfo per did as Gson JSON in the "baby_info" preferences; update overwrites that
 * did's record whole.
 */
package com.lanlerio.aqsh.source.store.baby;

import com.google.gson.Gson;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.BabyInfo;
import com.lanlerio.util.SharedPrefs;

/**
 * The devices' head image records (server path, local copy), kept across starts.
 */
public class BabyInfoStore {
    private final SharedPrefs prefs = SharedPrefs.getInstance(AQSHApplication.getInstance(), "baby_info");

    public void update(BabyInfo info) {
        prefs.putString(info.did, new Gson().toJson(info));
    }

    /** The stored record of did, or a new empty one. */
    public BabyInfo find(String did) {
        BabyInfo info = new Gson().fromJson(prefs.getString(did), BabyInfo.class);
        // Gson yields null for a missing record, so an unknown did gets a fresh record carrying
        // only that did.
        if (info == null) {
            info = new BabyInfo();
            info.did = did;
        }
        return info;
    }
}
