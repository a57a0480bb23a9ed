/*
 * Opens ISAnalyticsEvents.db at schema version 1; SQLiteOpenHelper calls onCreate the first time
 * the file is opened, so the events table exists before any read or write.
 */
package com.ironsource.analyticssdkeventsmodule;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the events database and creates its events table.
 */
public class ISAnalyticsDbHelper extends SQLiteOpenHelper {

    public ISAnalyticsDbHelper(Context context) {
        super(context, "ISAnalyticsEvents.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps row ids from being reused, even after rows are deleted.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId INTEGER, "
                + "sessionId TEXT, duration INTEGER, timestamp INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
