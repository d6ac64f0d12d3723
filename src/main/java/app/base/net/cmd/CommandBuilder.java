/*
 * Builds the plain-text command strings for the watch. Every public method passes the device id, a
 * fixed command name and an optional value to build, which joins them with commas. Multi-part
 * values are joined before they reach build, so the result is one flat comma list with nothing
 * quoted or escaped.
 */
package app.base.net.cmd;

/**
 * The watch commands sent through ServerApi.queryBaseCmd: "did,NAME" or "did,NAME,value".
 */
public final class CommandBuilder {

    /**
     * A null value drops the trailing comma entirely: build("7", "FIND", null) gives "7,FIND",
     * while build("7", "MEASURE_BP", 2) gives "7,MEASURE_BP,2".
     */
    private static String build(String did, String name, Object value) {
        // Values go through string concatenation, so ints and longs are written in decimal. A
        // value that itself contains commas therefore adds extra fields to the command.
        return did + "," + name + (value == null ? "" : "," + value);
    }

    /** Measures blood pressure once (count times). */
    public static String buildMeasureCmd(String did, int count) {
        // count is a primitive int, so it is always written; a count of 0 still gives
        // did,MEASURE_BP,0.
        return build(did, "MEASURE_BP", count);
    }

    /** Measures heart rate and blood pressure together. */
    public static String buildCombinedMeasureCmd(String did, int count) {
        return build(did, "MEASURE_BP_HR", count);
    }

    public static String buildFactoryDefaultCmd(String did) {
        return build(did, "FACTORY", null);
    }

    public static String buildPetLampCmd(String did) {
        return build(did, "PET_LAMP", null);
    }

    /** Sets the watch's language and time zone: value "languageId,GMT+hh:00,summer 0|1". */
    public static String buildLanguageCmd(String did, String value) {
        return build(did, "LANGUAGE_TIMEZONE", value);
    }

    public static String buildLoveHeartCommand(String did, int value) {
        return build(did, "LOVE_HEART", value);
    }

    /** The watch calls phone back, so the caller hears what is around it. */
    public static String buildMonitorCmd(String did, String phone) {
        // phone is passed as the value, so a null phone yields only did,MONITOR, the same shape as
        // the no-value commands.
        return build(did, "MONITOR", phone);
    }

    /** The watch rings so that it can be found. */
    public static String buildFindWatchCmd(String did) {
        return build(did, "FIND", null);
    }

    public static String buildApnCmd(String did, String apn) {
        return build(did, "APN", apn);
    }

    public static String buildShutdownCmd(String did) {
        return build(did, "SHUTDOWN", null);
    }

    /** Joins the watch to a Wi-Fi network. */
    public static String buildWifiCmd(String did, String ssid, String password) {
        // ssid and password are joined here, giving did,WIFI,ssid,password; concatenation writes a
        // null password as the text null.
        return build(did, "WIFI", ssid + "," + password);
    }

    public static String buildScreenSaverCmd(String did, long id) {
        // The long id is written in decimal, so id 42 gives did,SCREEN_SAVER,42.
        return build(did, "SCREEN_SAVER", id);
    }

    /** The watch records what is around it and uploads the recording. */
    public static String buildRecordCmd(String did) {
        return build(did, "RECORD", null);
    }

    /** The watch calls phone. */
    public static String buildCallCmd(String did, String phone) {
        // As with MONITOR, a null phone leaves just did,CALL.
        return build(did, "CALL", phone);
    }

    /** The watch takes a photo for the photo wall. */
    public static String buildPhotoCmd(String did) {
        return build(did, "PHOTO", null);
    }

    /** The watch measures the temperature now. */
    public static String buildTempMeasureCmd(String did) {
        return build(did, "MEASURE_BT", null);
    }

    /** Automatic temperature measuring: value "open 0|1,minutes". */
    public static String buildTempAutoMeasureCmd(String did, int open, int minutes) {
        // Both ints are joined into one value: open 1 and minutes 30 give did,AUTO_BT,1,30.
        return build(did, "AUTO_BT", open + "," + minutes);
    }

    /** Installs an app of the store on the watch. */
    public static String buildAppInstallCmd(String did, int appId) {
        return build(did, "APP_INSTALL", appId);
    }
}
