/*
 * Describes one row of the device settings list and makes rows by id. getInstance fills the id and
 * looks up the label in the LABELS table. adjustResource can then swap the label for a given
 * watch.
 */
package com.lanlerio.aqsh.ui.model;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.digmakids2.R;

/**
 * A row of the device settings list: its id (DeviceSettingPresenter opens by it), icon, label and
 * data (null: the row opens a page). getInstance makes a new row each time.
 */
public class SettingItem {
    /** id -> label */
    private static final int[][] LABELS = {
            {0, R.string.setting_sos}, {1, R.string.setting_monitor}, {2, R.string.setting_workmode},
            {3, R.string.setting_dnd}, {4, R.string.setting_sms}, {5, R.string.setting_phonebook},
            {6, R.string.setting_baby_contact}, {8, R.string.setting_profile}, {9, R.string.setting_remote_shutdown},
            {11, R.string.setting_friends}, {13, R.string.setting_clock}, {14, R.string.language_timezone},
            {16, R.string.setting_lbs}, {17, R.string.setting_reminder}, {23, R.string.setting_falls},
            {24, R.string.setting_apn}, {25, R.string.setting_switches}, {34, R.string.setting_pet_lamp},
            {35, R.string.setting_remote_record}, {38, R.string.setting_factory_default}, {40, R.string.setting_security},
            {46, R.string.setting_on_off}, {47, R.string.setting_language}, {48, R.string.setting_timezone},
            {50, R.string.setting_shutdown_schedule}, {51, R.string.setting_shutdown_plan}, {52, R.string.setting_remote_record},
            {53, R.string.setting_night_mode}, {58, R.string.setting_cache_cmd}, {59, R.string.setting_family},
            {60, R.string.setting_wifi}, {62, R.string.setting_collect_sms}, {66, R.string.setting_temp},
            {67, R.string.setting_new_friends}, {68, R.string.setting_app_store}, {70, R.string.setting_video},
            {72, R.string.setting_face}, {73, R.string.app_auto_jt2}};

    /**
     * Matches the first column of LABELS; ids 35 and 52 share the same remote record label.
     */
    public int id;
    public int icon = R.drawable.ic_setting_item;
    public int label;
    public CharSequence data;

    /**
     * Scans the whole table. An id with no entry, such as 7 or 10, keeps label 0 and the default
     * icon.
     */
    public static SettingItem getInstance(int id) {
        SettingItem item = new SettingItem();
        item.id = id;
        for (int[] entry : LABELS) {
            if (entry[0] == id) {
                item.label = entry[1];
            }
        }
        return item;
    }

    /** The temperature row names the measuring page on watches that measure on demand. */
    public void adjustResource(Device device) {
        // Only row 66 (the temperature row) is adjusted, and only when the watch's config has
        // "tempMeasure" set to "1"; getInstance must have set the id first.
        if (id == 66 && DeviceUtils.isTempMeasure(device)) {
            label = R.string.setting_temp_measure;
        }
    }
}
