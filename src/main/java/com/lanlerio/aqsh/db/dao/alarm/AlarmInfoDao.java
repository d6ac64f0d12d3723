/*
 * Maps AlarmInfo objects to and from the alarm_info table of the shared AppDatabase. saveNew
 * inserts new rows, skips rows that conflict with stored ones and forces every stored message to
 * unread. findLatest returns the newest stored message, which callers use as the start time for
 * fetching. getUnreadCount and markRead drive the badge. Every read goes through query, which
 * relies on the column order in COLUMNS.
 */
package com.lanlerio.aqsh.db.dao.alarm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlerio.aqsh.data.entity.AlarmInfo;
import com.lanlerio.aqsh.repo.store.base.AppDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The local store of the watches' alarm messages (SQLite), with their read state: a message is
 * stored unread (unread 1) and marked read (0) by type.
 */
public class AlarmInfoDao {
    /**
     * The order matters: query reads the columns by index, 0 to 5, in exactly this order.
     */
    private static final String COLUMNS = "id, did, type, content, createtime, unread";
    /**
     * Every call fetches the database from AppDatabase again rather than holding a reference.
     */
    private static SQLiteDatabase db() {
        return AppDatabase.get();
    }

    /** Stores the messages not stored yet (by id) as unread; returns those. */
    public List<AlarmInfo> saveNew(List<AlarmInfo> alarms) {
        List<AlarmInfo> added = new ArrayList<>();
        for (AlarmInfo a : alarms) {
            ContentValues values = new ContentValues();
            values.put("id", a.id);
            values.put("did", a.did);
            values.put("type", a.type);
            values.put("content", a.content);
            // A null date is stored as 0, so it sorts as the oldest row and reads back as a Date
            // at the epoch, not as null.
            values.put("createtime", a.createtime == null ? 0L : a.createtime.getTime());
            // Also sets unread on the caller's object, so the returned items show as unread.
            values.put("unread", a.unread = 1);
            // insertWithOnConflict returns -1 when the row is ignored or fails. Only rows that
            // were actually written are returned, and an existing conflicting row is left
            // untouched, read state included.
            if (db().insertWithOnConflict("alarm_info", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                added.add(a);
            }
        }
        return added;
    }

    /**
     * Removes messages whose createtime (epoch ms) is below millis; for any positive millis, rows
     * saved with a null date (0) are always removed.
     */
    public void deleteBefore(long millis) {
        db().delete("alarm_info", "createtime < ?", new String[]{String.valueOf(millis)});
    }

    /**
     * Returns null when the watch has no stored messages; when several rows share the newest
     * createtime, which one is returned is not defined.
     */
    public AlarmInfo findLatest(String did) {
        List<AlarmInfo> found = query("SELECT " + COLUMNS + " FROM alarm_info WHERE did = ? ORDER BY createtime DESC LIMIT 1", did);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The messages of the watch of the given types, newest first, limit from offset. */
    public List<AlarmInfo> findByType(String did, int offset, int limit, int... types) {
        // Builds one placeholder per type; for example, types {1, 2, 3} give IN (?, ?, ?).
        StringBuilder sql = new StringBuilder("SELECT " + COLUMNS + " FROM alarm_info WHERE did = ? AND type IN (");
        // Arguments follow the placeholder order: did, then the types, then limit and offset. For
        // 3 types the array holds 6 entries.
        String[] args = new String[types.length + 3];
        args[0] = did;
        for (int i = 0; i < types.length; i++) {
            sql.append(i == 0 ? "?" : ", ?");
            args[i + 1] = String.valueOf(types[i]);
        }
        args[types.length + 1] = String.valueOf(limit);
        args[types.length + 2] = String.valueOf(offset);
        // id DESC breaks ties on createtime, so pages stay stable; for example, limit 20 with
        // offset 40 returns the third page.
        return query(sql.append(") ORDER BY createtime DESC, id DESC LIMIT ? OFFSET ?").toString(), args);
    }

    /** The number of the watch's messages of the type whose unread flag is unread (1: unread). */
    public int getUnreadCount(String did, int unread, int type) {
        // Counts a single type only; callers add up the counts over several types.
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM alarm_info WHERE did = ? AND unread = ? AND type = ?",
                new String[]{did, String.valueOf(unread), String.valueOf(type)});
        try {
            // COUNT(*) always yields one row, so the 0 branch is only a fallback.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Sets the unread flag (0: read) of all the watch's messages of the type. */
    public void markRead(String did, int type, int unread) {
        ContentValues values = new ContentValues();
        values.put("unread", unread);
        // Matches on did and type only, so every message of that type changes, whatever its date.
        db().update("alarm_info", values, "did = ? AND type = ?", new String[]{did, String.valueOf(type)});
    }

    /**
     * Returns an empty list when nothing matches; the cursor is closed in finally even if mapping
     * a row throws.
     */
    private static List<AlarmInfo> query(String sql, String... args) {
        List<AlarmInfo> found = new ArrayList<>();
        Cursor c = db().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                AlarmInfo a = new AlarmInfo();
                a.id = c.getLong(0);
                a.did = c.getString(1);
                a.type = c.getInt(2);
                a.content = c.getString(3);
                // A stored 0 comes back as a Date at the epoch, never as null.
                a.createtime = new Date(c.getLong(4));
                a.unread = c.getInt(5);
                found.add(a);
            }
        } finally {
            c.close();
        }
        return found;
    }
}
