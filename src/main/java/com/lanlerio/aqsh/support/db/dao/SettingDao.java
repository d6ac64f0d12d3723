/*
 * Reads and writes rows of the setting table by did, mapping lbs_open between the stored 1 or 0
 * and a boolean.
 */
package com.lanlerio.aqsh.support.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanlerio.aqsh.data.entity.Setting;
import com.lanlerio.aqsh.repo.store.base.AppDatabase;

/**
 * The devices' settings kept locally, one row per did.
 */
public class SettingDao {

    public Setting findByDid(String did) {
        try (Cursor c = AppDatabase.get().rawQuery("SELECT setting_id, lbs_open FROM setting WHERE did = ?", new String[]{did})) {
            // When the did has no row, the result is null, not a default setting.
            if (!c.moveToFirst()) {
                return null;
            }
            Setting setting = new Setting();
            setting.did = did;
            setting.settingId = c.getLong(0);
            // Only a stored 1 reads as true.
            setting.lbsOpen = c.getInt(1) == 1;
            return setting;
        }
    }

    /** Writes the setting under its did, adding the row if there is none. */
    public void update(Setting setting) {
        ContentValues v = new ContentValues();
        v.put("did", setting.did);
        v.put("setting_id", setting.settingId);
        v.put("lbs_open", setting.lbsOpen ? 1 : 0);
        // did is the table's primary key, so replace deletes any existing row with that did before
        // inserting, and each did keeps one row.
        AppDatabase.get().replace("setting", null, v);
    }
}
