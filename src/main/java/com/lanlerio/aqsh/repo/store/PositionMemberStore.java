/*
 * Keeps device position memberships in the position_member table and tells listeners as each one
 * is written. saveAll appends one row per entry and then posts a PositionMemberEvent carrying that
 * entry's did, so a listener that reads the table finds the row already there. findByUserId reads
 * one user's rows back into entries, and clear empties the table for every user.
 */
package com.lanlerio.aqsh.repo.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.data.entity.DevicePositionMemberEntry;
import com.lanlerio.aqsh.event.PositionMemberEvent;
import com.lanlerio.aqsh.repo.store.base.AppDatabase;
import com.lanlerio.aqsh.repo.store.base.EntityStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices' position memberships as the server last reported them, by user. Each saved entry
 * is posted as a PositionMemberEvent.
 */
public class PositionMemberStore implements EntityStore<DevicePositionMemberEntry> {

    @Override
    public void clear() {
        // A null where clause and null arguments delete every row, for every user.
        AppDatabase.get().delete("position_member", null, null);
    }

    @Override
    public void saveAll(List<DevicePositionMemberEntry> list) {
        SQLiteDatabase db = AppDatabase.get();
        for (DevicePositionMemberEntry e : list) {
            ContentValues v = new ContentValues();
            v.put("did", e.did);
            v.put("user_id", e.userId);
            v.put("uniqueid", e.uniqueid);
            v.put("over_flag", e.over_flag);
            v.put("issub", e.issub);
            v.put("isever", e.isever);
            v.put("end_time", e.end_time);
            // The table has no key, so saving an entry that is already stored adds a second row
            // rather than replacing the first.
            db.insert("position_member", null, v);
            // the map's cards follow the store
            PositionMemberEvent event = new PositionMemberEvent();
            event.did = e.did;
            EventBus.getDefault().post(event);
        }
    }

    public List<DevicePositionMemberEntry> findByUserId(long userId) {
        List<DevicePositionMemberEntry> list = new ArrayList<>();
        try (Cursor c = AppDatabase.get().rawQuery("SELECT did, uniqueid, over_flag, issub, isever, end_time FROM position_member WHERE user_id = ?",
                new String[]{String.valueOf(userId)})) {
            while (c.moveToNext()) {
                // Column indexes follow the SELECT list: 0 did, 1 uniqueid, 2 over_flag, 3 issub,
                // 4 isever, 5 end_time. user_id is not read back; it is set from the argument.
                DevicePositionMemberEntry e = new DevicePositionMemberEntry(c.getString(0), c.getInt(2));
                e.userId = userId;
                e.uniqueid = c.getString(1);
                e.issub = c.getInt(3);
                e.isever = c.getInt(4);
                e.end_time = c.getString(5);
                list.add(e);
            }
        }
        return list;
    }
}
