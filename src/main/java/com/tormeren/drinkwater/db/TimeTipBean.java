/*
 * Carries one reminder row as four strings that are set once by the constructor and read through
 * getters. Nothing here parses or checks their formats.
 */
package com.tormeren.drinkwater.db;

/**
 * A row of timeday_action: a reminder. time is the alarm in ms, timeString the day as
 * yyyy-MM-dd, timeShow the shown time (H:m) and timeGood "AM" or "PM".
 */
public class TimeTipBean {
    /**
     * Kept as a string even though it holds milliseconds, so readers must parse it before
     * comparing or sorting times.
     */
    private String time;
    private String timeString;
    private String timeShow;
    private String timeGood;

    public TimeTipBean(String time, String timeString, String timeShow, String timeGood) {
        this.time = time;
        this.timeString = timeString;
        this.timeShow = timeShow;
        this.timeGood = timeGood;
    }

    public String getTime() {
        return time;
    }

    public String getTimeString() {
        return timeString;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public String getTimeGood() {
        return timeGood;
    }
}
