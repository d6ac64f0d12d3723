/*
 * Opens one SQLite file, aqsh.db, for the whole app and creates its three tables on first open.
 * Every store calls get() for each operation. That call reuses the helper while the application
 * instance stays the same and hands back its writable database.
 */
package com.lanlerio.aqsh.repo.store.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlerio.aqsh.application.AQSHApplication;

/**
 * The app's local SQLite database: position memberships, device settings and alarm messages.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase instance;
    private final Context context;

    private AppDatabase(Context context) {
        super(context, "aqsh.db", null, 1);
        this.context = context;
    }

    /** The database of the running application. */
    public static synchronized SQLiteDatabase get() {
        // A helper made under another application instance is dropped, so the database is always
        // opened with the current one.
        if (instance == null || instance.context != AQSHApplication.getInstance()) {
            instance = new AppDatabase(AQSHApplication.getInstance());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file is new. position_member has no key, while setting is
        // keyed by did and alarm_info by id.
        db.execSQL("CREATE TABLE position_member (did TEXT, user_id INTEGER, uniqueid TEXT, over_flag INTEGER, issub INTEGER, isever INTEGER, end_time TEXT)");
        db.execSQL("CREATE TABLE setting (did TEXT PRIMARY KEY, setting_id INTEGER, lbs_open INTEGER)");
        db.execSQL("CREATE TABLE alarm_info (id INTEGER PRIMARY KEY, did TEXT, type INTEGER, content TEXT, createtime INTEGER, unread INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
