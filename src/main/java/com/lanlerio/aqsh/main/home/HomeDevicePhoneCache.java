/*
 * A process-wide singleton holding two HashMaps keyed by did. Every method is synchronized on the
 * instance, so calls from different threads run one at a time. Entries stay until clear empties
 * both maps, and a later put for a did replaces the earlier value.
 */
package com.lanlerio.aqsh.main.home;

import com.lanlerio.aqsh.data.entity.Setting;

import java.util.HashMap;
import java.util.Map;

/**
 * The devices' phone numbers and settings in memory, by did, until logout.
 */
public final class HomeDevicePhoneCache {
    private static final HomeDevicePhoneCache INSTANCE = new HomeDevicePhoneCache();
    private final Map<String, String> phones = new HashMap<>();
    private final Map<String, Setting> settings = new HashMap<>();

    public static HomeDevicePhoneCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        phones.clear();
        settings.clear();
    }

    public synchronized void put(String did, String phone) {
        phones.put(did, phone);
    }

    /**
     * Returns null both for an unknown did and for a phone stored as null.
     */
    public synchronized String getPhone(String did) {
        return phones.get(did);
    }

    public synchronized Setting getSetting(String did) {
        return settings.get(did);
    }

    public synchronized void putSetting(String did, Setting setting) {
        settings.put(did, setting);
    }
}
