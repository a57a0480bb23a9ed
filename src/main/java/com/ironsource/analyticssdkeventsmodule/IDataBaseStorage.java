package com.ironsource.analyticssdkeventsmodule;

import android.content.ContentValues;

import java.util.List;

/**
 * Row storage for a table: insert, delete and read back all rows.
 */
public interface IDataBaseStorage {

    long insert(String table, ContentValues values);

    /**
     * Inserts many rows in one call, with the same long result type as the single-row insert.
     */
    long insert(String table, List<ContentValues> contentValuesList);

    /**
     * whereArgs fill the ? marks in whereClause, in order.
     */
    int delete(String table, String whereClause, String[] whereArgs);

    List<ContentValues> query(String table);
}
