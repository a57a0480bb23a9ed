/*
 * Stores rows in SQLite through ISAnalyticsDbHelper. Each call opens a database, does its work and
 * closes it in finally. All methods are synchronized on this instance, so calls never overlap.
 * Exceptions are swallowed or logged, and callers see failures only as -1, 0 or a partial or empty
 * list.
 */
package com.ironsource.analyticssdkeventsmodule;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ISAnalyticsEventsStorage implements IDataBaseStorage {

    public ISAnalyticsDbHelper dbHelper;

    public ISAnalyticsEventsStorage(ISAnalyticsDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public synchronized long insert(String table, ContentValues values) {
        // Stays -1 when opening fails or insertOrThrow throws; both are caught.
        long sqlID = -1;
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            sqlID = db.insertOrThrow(table, null, values);
        }  catch (SQLException e) {
        } catch (Throwable e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return sqlID;
    }

    @Override
    public synchronized long insert(String table, List<ContentValues> contentValuesList) {
        SQLiteDatabase db = null;
        long sqlID = -1;
        try {
            db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (ContentValues values : contentValuesList) {
                sqlID = db.insertOrThrow(table, null, values);
            }
        } catch (SQLException e) {
        } catch (Throwable e) {
        } finally {
            if (db != null) {
                // The transaction is marked successful in finally, so rows inserted before a
                // failing one are still committed.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        return sqlID;
    }

    @Override
    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // whereArgs bind the ? placeholders in whereClause, and a null clause deletes all
            // rows.
            db.delete("events", whereClause, whereArgs);
        } catch (Throwable e) {
            Log.e("IronSourceAnalytics", "Exception while clearing events: ", e);
        } finally {
            // Closes only a database that is still open.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return 0;
    }

    @Override
    public synchronized List<ContentValues> query(String table) {
        ArrayList<ContentValues> cvList = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase myWritableDB = null;

        try {
            myWritableDB = this.dbHelper.getReadableDatabase();
            cursor = myWritableDB.query("events",
                    new String[]{
                            "_id",
                            "sessionId",
                            "duration",
                            "eventId",
                            "timestamp",
                            "data"},
                    null, null, null, null,
                    "_id ASC");
            if (null != cursor && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    ContentValues cv = new ContentValues();
                    cv.put("_id", cursor.getLong(cursor.getColumnIndex("_id")));
                    // Columns other than _id are read with getString, so numbers come back as text
                    // and NULL columns as null.
                    cv.put("eventId", cursor.getString(cursor.getColumnIndex("eventId")));
                    cv.put("sessionId", cursor.getString(cursor.getColumnIndex("sessionId")));
                    cv.put("duration", cursor.getString(cursor.getColumnIndex("duration")));
                    cv.put("timestamp", cursor.getString(cursor.getColumnIndex("timestamp")));
                    cv.put("data", cursor.getString(cursor.getColumnIndex("data")));
                    cvList.add(cv);
                }
            }
            // The finally block still closes the cursor and the database before this value is
            // returned.
            return cvList;
        }  catch (SQLException e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != myWritableDB) {
                myWritableDB.close();
            }
        }
        // Reached only after an SQLException and returns the rows collected so far; other
        // exceptions pass to the caller.
        return cvList;
    }

    /**
     * Each ContentValues supplies its own where argument from its whereKey entry; for example,
     * clause "_id = ?" with key "_id" updates each row by its own id. The result sums the rows
     * changed.
     */
    public synchronized int update(String table, String whereClause, String whereKey, List<ContentValues> contentValues) {
        SQLiteDatabase db = null;
        int numOfChanges = 0;
        try {
            db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (ContentValues cv : contentValues) {
                numOfChanges += db.update("events", cv, whereClause, new String[]{cv.getAsString(whereKey)});
            }
        } catch (SQLException e) {
        } catch (Throwable e) {
        } finally {
            if (db != null) {
                // As in the list insert, updates made before an exception are committed.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
        return numOfChanges;
    }
}
