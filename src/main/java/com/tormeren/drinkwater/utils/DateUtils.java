/*
 * Converts between epoch milliseconds and formatted dates in the device's default time zone, and
 * picks a greeting by hour. Day and week boundaries are built by formatting a Calendar date as
 * yyyy-MM-dd, appending a fixed clock time, and parsing the result with date2TimeStamp.
 */
package com.tormeren.drinkwater.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Hours 0 to 11 give the first greeting, 12 to 18 the second, and 19 to 23 the third; e.g.
     * 18:59 is hour 18, so it gets the second.
     */
    public static String getTimeGood() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        if (hourOfDay < 12) {
            return "早上好";
        } else if ((hourOfDay >= 12) && (hourOfDay < 19)) {
            return "下午好";
        } else
            return "晚上好";
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateToString(long time, String pattern) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.format(d);
    }

    @SuppressLint("SimpleDateFormat")
    public static long getDayStartTime() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 以周一为首日
        Date date = cal.getTime();
        // Gives local midnight of today in milliseconds; setFirstDayOfWeek has no effect on this
        // result.
        return Long.valueOf(date2TimeStamp(new SimpleDateFormat("yyyy-MM-dd").format(date) + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 获取上周的起始日期
     */
    @SuppressLint("SimpleDateFormat")
    public static String getPreWeekStartTime() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 以周一为首日
        // Steps back seven days, then moves to the Monday of that week, with weeks starting on
        // Monday.
        cal.add(Calendar.DATE, -7);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date date = cal.getTime();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return date2TimeStamp(new SimpleDateFormat("yyyy-MM-dd").format(date) + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取上周的结束日期
     */
    public static String getPreWeekEndTime() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 以周一为首日
        cal.add(Calendar.DATE, -7);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // The later DAY_OF_WEEK set wins, so the date becomes the Sunday that closes the week
        // seven days back.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Date date = cal.getTime();
        return date2TimeStamp(new SimpleDateFormat("yyyy-MM-dd").format(date) + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
    }

    @SuppressLint("SimpleDateFormat")
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure prints the stack trace and returns an empty string instead of a number.
        return "";
    }
}
