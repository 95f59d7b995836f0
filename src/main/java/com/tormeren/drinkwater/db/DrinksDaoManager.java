/*
 * Reads and writes the three tables made by DrinksHelperDB: drinks, water records and time
 * reminders. Each table has an insert, a delete by one text column and a read of every row. Every
 * call takes the shared connection from the helper and hands it back in a finally block, so the
 * helper's count of open calls returns to where it was even when the work fails. Failures are
 * logged under one tag and swallowed: inserts and deletes give no sign of them, and queries return
 * the rows read so far, which may be none.
 */
package com.tormeren.drinkwater.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tormeren.drinkwater.MyApp;

import java.util.ArrayList;
import java.util.List;

public class DrinksDaoManager {

    DrinksHelperDB helper;

    public DrinksDaoManager(Context context) {
        // A null context falls back to the one MyApp.getContext returns. The helper is one shared
        // instance, so only the context passed when it is first created is used.
        helper = DrinksHelperDB.getInstance(context == null ? MyApp.getContext() : context);
    }

    /**
     * Adds one row; SQLite fills the _id, and the bean's fields map one to one onto the name, type
     * and ml text columns.
     */
    public void insert(DrinksBean bean) {
        SQLiteDatabase db = helper.openWriteLink();
        try {
            ContentValues values = new ContentValues();
            values.put("name", bean.getName());
            values.put("type", bean.getType());
            values.put("ml", bean.getMl());
            db.insert(DrinksHelperDB.TABLE_NAME_DRINKS, null, values);
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            // closeLink closes the connection shared by every manager instance once no other
            // call still uses it.
            helper.closeLink();
        }

    }

    /**
     * Removes every drinks row whose type equals the argument, so two drinks of one type are both
     * deleted. A type with no rows changes nothing.
     */
    public void delectByType(String type) {
        try {
            SQLiteDatabase db = helper.openWriteLink();
            // Passing the value as a selection argument binds it as a parameter rather than
            // splicing it into the SQL text.
            db.delete(DrinksHelperDB.TABLE_NAME_DRINKS, "type=?", new String[]{type});

        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            helper.closeLink();
        }
    }

    public List<DrinksBean> queryAll() {
        SQLiteDatabase db = helper.openReadLink();
        List<DrinksBean> list = new ArrayList<>();
        try {
            // No columns are picked, no filter is applied and no order is given, so every row
            // comes back in whatever order SQLite returns.
            Cursor cursor = db.query(DrinksHelperDB.TABLE_NAME_DRINKS, null, null, null, null, null, null, null);
            // On an empty table getCount is 0, so the loop ends at once and the list stays empty.
            while (cursor.getCount() > 0 && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                // Copying the row into ContentValues lets each column be read by name. getAsString
                // turns each value into a string, and a null stays null.
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                DrinksBean bean = new DrinksBean(values.getAsString("name"), values.getAsString("type"), values.getAsString("ml"));
                list.add(bean);
            }
            cursor.close();

        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            helper.closeLink();
        }
        return list;
    }


    /**
     * Stores one water record, putting time, timeString, size and type into text columns.
     */
    public void insertWater(Waterbean bean) {
        SQLiteDatabase db = helper.openWriteLink();
        try {
            ContentValues values = new ContentValues();
            values.put("time", bean.getTime());
            values.put("timeString", bean.getTimeString());
            values.put("size", bean.getSize());
            values.put("type", bean.getType());
            db.insert(DrinksHelperDB.TABLE_NAME_WATER, null, values);
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            helper.closeLink();
        }

    }

    /**
     * Deletes every water record with this timeString; if two records share it, both are removed.
     */
    public void delectByTimeString(String timeString) {
        try {
            SQLiteDatabase db = helper.openWriteLink();
            db.delete(DrinksHelperDB.TABLE_NAME_WATER, "timeString=?", new String[]{timeString});

        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            helper.closeLink();
        }
    }

    public List<Waterbean> queryAllWater() {
        SQLiteDatabase db = helper.openReadLink();
        List<Waterbean> list = new ArrayList<>();
        try {
            Cursor cursor = db.query(DrinksHelperDB.TABLE_NAME_WATER, null, null, null, null, null, null, null);
            while (cursor.getCount() > 0 && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // The argument order must match the Waterbean constructor: time, timeString, size,
                // type.
                Waterbean bean = new Waterbean(values.getAsString("time"), values.getAsString("timeString"), values.getAsString("size"), values.getAsString("type"));
                list.add(bean);
            }
            cursor.close();

        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            helper.closeLink();
        }
        return list;
    }


    /*-------------------------时间提醒-------------------------*/
    public void insertTimeTip(TimeTipBean bean) {
        SQLiteDatabase db = helper.openWriteLink();
        try {
            ContentValues values = new ContentValues();
            values.put("time", bean.getTime());
            values.put("timeString", bean.getTimeString());
            values.put("timeShow", bean.getTimeShow());
            values.put("timeGood", bean.getTimeGood());

            db.insert(DrinksHelperDB.TABLE_NAME_TIME_TIPS, null, values);
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            helper.closeLink();
        }

    }

    /**
     * Removes every reminder whose time column equals the argument.
     */
    public void delectByTime(String time) {
        try {
            SQLiteDatabase db = helper.openWriteLink();
            db.delete(DrinksHelperDB.TABLE_NAME_TIME_TIPS, "time=?", new String[]{time});

        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            helper.closeLink();
        }
    }

    public List<TimeTipBean> queryAllTimeTips() {
        SQLiteDatabase db = helper.openReadLink();
        List<TimeTipBean> list = new ArrayList<>();
        try {
            Cursor cursor = db.query(DrinksHelperDB.TABLE_NAME_TIME_TIPS, null, null, null, null, null, null, null);
            while (cursor.getCount() > 0 && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // The argument order matches the TimeTipBean constructor: time, timeString,
                // timeShow, timeGood.
                TimeTipBean bean = new TimeTipBean(values.getAsString("time"), values.getAsString("timeString"), values.getAsString("timeShow"), values.getAsString("timeGood"));

                list.add(bean);
            }
            cursor.close();

        } catch (Exception e) {
            Log.e("ygyg", e.toString());

        } finally {
            helper.closeLink();
        }
        return list;
    }
}
