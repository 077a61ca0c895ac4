/*
 * Wraps an SQLite helper around a single play-record table that maps a text id to a text record.
 * Callers can run raw queries, delete rows, or write a record by id, replacing any existing one.
 * Each call gets the database from the helper on demand rather than holding a handle.
 */
package ralvonia.ralvonia.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库：播放记录 tab_play_record(id, record)
 */
public class DbManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "ralvonia.db";
    private static final int DB_VERSION = 1;

    public DbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The text primary key on id is what lets addPlayRecord's replace overwrite the row for an
        // existing id instead of adding a second one.
        db.execSQL("create table tab_play_record(id text primary key, record text)");
    }

    /**
     * Empty, and with DB_VERSION at 1 no upgrade path runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns an open Cursor that the caller must close. The sql text and args go straight to
     * rawQuery, and each ? placeholder is filled from args in order.
     */
    public Cursor selectValueRaw(String sql, String[] args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    /**
     * Returns the number of rows deleted. A null whereClause deletes every row in the table.
     */
    public int deleteValue(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * 保存播放位置（已有则替换）
     */
    public void addPlayRecord(String record, String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("record", record);
        // replace deletes any row with the same id before inserting, so each id holds at most one
        // record.
        getWritableDatabase().replace("tab_play_record", null, values);
    }
}
