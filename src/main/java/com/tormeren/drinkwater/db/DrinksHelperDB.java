/*
 * Owns the SQLite file that holds the three tables and shares one open connection among callers.
 * getInstance creates the helper once. openReadLink and openWriteLink each count one user and open
 * the connection if needed, and closeLink counts one user down, so every open call needs a
 * matching closeLink. The table names are public so the data-access code can address them.
 */
package com.tormeren.drinkwater.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DrinksHelperDB extends SQLiteOpenHelper {

    /**
     * The single instance, built on first use by getInstance.
     */
    private static DrinksHelperDB mHelper;
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "water.db";
    public static final String TABLE_NAME_DRINKS = "today_action";
    public static final String TABLE_NAME_WATER = "water_action";
    public static final String TABLE_NAME_TIME_TIPS = "timeday_action";

    private static final Object mLock = new Object();
    private SQLiteDatabase mDB = null;
    // Calls that opened mDB and have not closed it yet; worker threads may overlap.
    private int mLinkCount = 0;

    public DrinksHelperDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    //创建表
    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file has no schema yet. Each table is first dropped and then
        // created again, with _id as an autoincrement key and every other column as text.
        String drop_sql = "DROP TABLE IF EXISTS " + TABLE_NAME_DRINKS + ";";
        db.execSQL(drop_sql);
        String create_sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_DRINKS + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "name TEXT,"
                + "type TEXT,"
                + "ml TEXT"
                + ");";

        db.execSQL(create_sql);

        String drop_sql2 = "DROP TABLE IF EXISTS " + TABLE_NAME_WATER + ";";
        db.execSQL(drop_sql2);
        String create_sql2 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_WATER + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "time TEXT,"
                + "timeString TEXT,"
                + "size TEXT,"//量
                + "type TEXT"
                + ");";
        db.execSQL(create_sql2);


        String drop_sql3 = "DROP TABLE IF EXISTS " + TABLE_NAME_TIME_TIPS + ";";
        db.execSQL(drop_sql3);
        String create_sql3 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_TIME_TIPS + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "time TEXT,"
                + "timeString TEXT,"
                + "timeShow TEXT,"//显示的时间
                + "timeGood TEXT"
                + ");";
        db.execSQL(create_sql3);
    }

    /**
     * The body is empty, so raising DB_VERSION would run this method and leave the existing tables
     * as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The lock is taken only while no instance exists. Once the helper is built, the same one is
     * returned and later contexts are ignored.
     */
    public static DrinksHelperDB getInstance(Context context) {
        if (mHelper == null) {
            synchronized (mLock) {
                if (mHelper == null) {
                    mHelper = new DrinksHelperDB(context);
                }
            }
        }
        return mHelper;
    }

    public synchronized SQLiteDatabase openReadLink() {
        mLinkCount++;
        // A connection that was never opened, or was closed, is replaced; an open one is reused
        // even if it was opened for writing. For example, two overlapping calls raise the count to
        // 2, and the first closeLink brings it back to 1 without closing.
        if (mDB == null || !mDB.isOpen()) {
            mDB = mHelper.getReadableDatabase();
        }
        return mDB;
    }

    public synchronized SQLiteDatabase openWriteLink() {
        mLinkCount++;
        // Counts the same way as openReadLink; on a new file, either open call makes
        // SQLiteOpenHelper run onCreate.
        if (mDB == null || !mDB.isOpen()) {
            mDB = mHelper.getWritableDatabase();
        }
        return mDB;
    }

    public synchronized void closeLink() {
        // Only the last open call closes the shared connection, so no other call loses it midway.
        if (--mLinkCount > 0) {
            return;
        }
        if (mDB != null && mDB.isOpen()) {
            mDB.close();
            // Clearing mDB makes the next open call build a new connection.
            mDB = null;
        }
    }

    public String getDbName() {
        // Before any instance exists, this falls back to the constant file name.
        return mHelper != null ? mHelper.getDatabaseName() : DB_NAME;
    }
}
