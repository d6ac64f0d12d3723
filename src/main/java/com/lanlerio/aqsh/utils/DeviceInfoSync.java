/*
 * Turns the server's device list into Device objects on the application. The response overload
 * splits each field into maps keyed by did, and splits each did's config once more into key/value
 * pairs. It then calls the list overload, which builds one Device per did, hands the list and user
 * to the app and saves whichever device the app made current. Night mode times are not in the
 * response and come from SharedPrefs under a per-did key.
 */
package com.lanlerio.aqsh.utils;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the account's devices from the server's device list and puts them into the app. The
 * list's fields are "did-value" entries joined by ",": total_did_id the dids, didstr the didId,
 * total_did_model the model, didrole the role, total_did_config "key:value" pairs joined by "_"
 * (the capabilities of DeviceUtils, "nickname" and the flags SD, MO, PP, TB, DD). The night mode
 * window ("YJ_TIME", whose "_" the config can't carry) is the one the night mode screen last read.
 */
public final class DeviceInfoSync {

    /** Parses a status-1 device list; the device with currentDid stays current. */
    public static void saveDevices(FindDeviceListByUserIdResponse r, String currentDid, AQSHApplication app, User user, SharedPrefs prefs) {
        // Two levels: "111-SD:1_nickname:Tom" becomes {"111": {"SD": "1", "nickname": "Tom"}}.
        Map<String, Map<String, String>> configs = new HashMap<>();
        for (Map.Entry<String, String> e : StringSplitUtils.splitToMap(r.total_did_config, ",", "-").entrySet()) {
            configs.put(e.getKey(), StringSplitUtils.splitToMap(e.getValue(), "_", ":"));
        }
        // nicknames is null here, so nicknames come from each config's "nickname" entry.
        saveDevices(StringSplitUtils.splitToList(r.total_did_id, ",", "-"), StringSplitUtils.splitToMap(r.total_did_model, ",", "-"),
                StringSplitUtils.splitToMap(r.didrole, ",", "-"), StringSplitUtils.splitToMap(r.didstr, ",", "-"), configs, currentDid, null, app, user, prefs);
    }

    /**
     * Makes one Device per did, sets them and the user on the app and keeps the current device
     * (currentDid when listed, else the first) as "CURRENT_DID". Nicknames come from the given map
     * or else from each config's "nickname".
     */
    public static void saveDevices(List<String> dids, Map<String, String> models, Map<String, String> roles, Map<String, String> didstr,
                                   Map<String, Map<String, String>> configs, String currentDid, Map<String, String> nicknames,
                                   AQSHApplication app, User user, SharedPrefs prefs) {
        List<Device> devices = new ArrayList<>();
        for (String did : dids) {
            Device d = new Device();
            // A did with no config gets an empty map, so its flags keep the Device defaults and
            // its capabilities all read false.
            Map<String, String> c = configs.containsKey(did) ? configs.get(did) : new HashMap<String, String>();
            d.did = did;
            d.didId = didstr.get(did);
            d.model = models.get(did);
            // A non-null nicknames map replaces the config entirely: a did missing from it gets a
            // null nickname even if its config has one.
            d.nickname = nicknames != null ? nicknames.get(did) : c.get("nickname");
            // Read from the per-did key "YJ_TIME_<did>"; null when the night mode screen never
            // stored one.
            d.YJ_TIME = prefs.getString("YJ_TIME_" + did, null);
            // A present key replaces the field with DateUtils.parseInt of its value; an absent key
            // leaves the Device's own default.
            d.SD = flag(c, "SD", d.SD);
            d.MO = flag(c, "MO", d.MO);
            d.PP = flag(c, "PP", d.PP);
            d.TB = flag(c, "TB", d.TB);
            d.DD = flag(c, "DD", d.DD);
            // The role is put into that same config map, so DeviceUtils and others can read "role"
            // from device.config.
            if (roles.containsKey(did)) {
                c.put("role", roles.get(did));
            }
            d.config = c;
            devices.add(d);
        }
        // The user is set before the devices, and setDevices picks the current device from
        // currentDid.
        app.updateUser(user);
        app.setDevices(devices, currentDid);
        Device current = app.getCurrentDevice();
        // Stores "" when the list was empty and the app has no current device.
        prefs.putString("CURRENT_DID", current == null ? "" : current.did);
    }

    private static int flag(Map<String, String> config, String key, int def) {
        // Only used for the five integer flags; capabilities stay as strings and are checked by
        // DeviceUtils.
        return config.containsKey(key) ? DateUtils.parseInt(config.get(key)) : def;
    }
}
