/*
 * Answers whether a watch has a feature by looking up one key in its config map. All public checks
 * go through has, so a device, config or key that is missing reads as unsupported. Each method
 * names one key from the list above and does nothing else. A new capability needs only a new
 * one-line method and the server sending that key.
 */
package com.lanlerio.aqsh.utils;

import com.lanlerio.aqsh.data.entity.Device;

/**
 * What a watch can do: each capability is the device's config entry (from the device list's
 * total_did_config) of the same name set to "1". Keys: appStore, authCode, autoJt,
 * avatarPhoneBook, bp, bpm, bpmBpCombined, clock, collectSms, deviceFr, dnd, falls, feedReminder,
 * healthO, homeSchool, jcVideoCall, jcVideoMonitor, language, measureCommand, monitor,
 * newFriends, nightMode, onOff, phoneBookSize100, phoneBookSize15, phoneBookSize30, remoteCamera,
 * remoteMeasure, remoteRecord, remoteShutdown, remove, roomVideoCall, security, shutdownPlan,
 * shutdownSchedule, sleep, smsSetting, sos, step, summerSeason, temp, tempMeasure, toggleSetting,
 * video, wifi.
 */
public final class DeviceUtils {

    /**
     * Only the exact string "1" counts. "0", "true", " 1" or a null device or config all give
     * false.
     */
    private static boolean has(Device device, String key) {
        return device != null && device.config != null && "1".equals(device.config.get(key));
    }

    public static boolean hasAppStore(Device d) { return has(d, "appStore"); }
    public static boolean hasAutoJt(Device d) { return has(d, "autoJt"); }
    public static boolean hasClock(Device d) { return has(d, "clock"); }
    public static boolean hasCollectSms(Device d) { return has(d, "collectSms"); }
    public static boolean hasDeviceFr(Device d) { return has(d, "deviceFr"); }
    public static boolean hasDnd(Device d) { return has(d, "dnd"); }
    public static boolean hasFeedReminder(Device d) { return has(d, "feedReminder"); }
    public static boolean hasLanguage(Device d) { return has(d, "language"); }
    public static boolean hasMonitor(Device d) { return has(d, "monitor"); }
    public static boolean hasNewFriends(Device d) { return has(d, "newFriends"); }
    /**
     * hasNightMode and isSupportNightMode read the same key and always agree.
     */
    public static boolean hasNightMode(Device d) { return has(d, "nightMode"); }
    public static boolean hasOnOff(Device d) { return has(d, "onOff"); }
    public static boolean hasRemoteRecord(Device d) { return has(d, "remoteRecord"); }
    public static boolean hasRemoteShutdown(Device d) { return has(d, "remoteShutdown"); }
    public static boolean hasSecurity(Device d) { return has(d, "security"); }
    public static boolean hasShutdownPlan(Device d) { return has(d, "shutdownPlan"); }
    public static boolean hasShutdownSchedule(Device d) { return has(d, "shutdownSchedule"); }
    public static boolean hasSmsSetting(Device d) { return has(d, "smsSetting"); }
    public static boolean hasSos(Device d) { return has(d, "sos"); }
    /**
     * "temp" shows the temperature row, and "tempMeasure" is a separate key that SettingItem uses
     * to relabel that row.
     */
    public static boolean hasTemp(Device d) { return has(d, "temp"); }
    public static boolean hasToggleSetting(Device d) { return has(d, "toggleSetting"); }
    public static boolean hasVideo(Device d) { return has(d, "video"); }
    public static boolean hasWifi(Device d) { return has(d, "wifi"); }
    public static boolean isBpmBpCombined(Device d) { return has(d, "bpmBpCombined"); }
    public static boolean isSupportNightMode(Device d) { return has(d, "nightMode"); }
    public static boolean isTempMeasure(Device d) { return has(d, "tempMeasure"); }
    /**
     * "bp", "bpm" and "bpmBpCombined" are independent keys, so a watch may report any mix of them.
     */
    public static boolean supportBp(Device d) { return has(d, "bp"); }
    public static boolean supportBpm(Device d) { return has(d, "bpm"); }
    public static boolean supportHealthO(Device d) { return has(d, "healthO"); }
    public static boolean supportSleep(Device d) { return has(d, "sleep"); }
    public static boolean supportStep(Device d) { return has(d, "step"); }
    public static boolean supportsAuthCode(Device d) { return has(d, "authCode"); }
    public static boolean supportsAvatarPhoneBook(Device d) { return has(d, "avatarPhoneBook"); }
    public static boolean supportsFalls(Device d) { return has(d, "falls"); }
    public static boolean supportsHomeSchool(Device d) { return has(d, "homeSchool"); }
    public static boolean supportsJcVideoCall(Device d) { return has(d, "jcVideoCall"); }
    public static boolean supportsJcVideoMonitor(Device d) { return has(d, "jcVideoMonitor"); }
    public static boolean supportsMeasureCommand(Device d) { return has(d, "measureCommand"); }
    /**
     * The three phone book sizes are separate keys that nothing here makes exclusive, so callers
     * decide what to do if several are "1".
     */
    public static boolean supportsPhoneBookSize100(Device d) { return has(d, "phoneBookSize100"); }
    public static boolean supportsPhoneBookSize15(Device d) { return has(d, "phoneBookSize15"); }
    public static boolean supportsPhoneBookSize30(Device d) { return has(d, "phoneBookSize30"); }
    public static boolean supportsRemoteCamera(Device d) { return has(d, "remoteCamera"); }
    public static boolean supportsRemoteMeasure(Device d) { return has(d, "remoteMeasure"); }
    public static boolean supportsRemove(Device d) { return has(d, "remove"); }
    public static boolean supportsRoomVideoCall(Device d) { return has(d, "roomVideoCall"); }
    public static boolean supportsSummerSeason(Device d) { return has(d, "summerSeason"); }
}
