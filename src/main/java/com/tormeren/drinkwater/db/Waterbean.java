/*
 * Carries one day's drinking total as four strings that are fixed at construction. The values are
 * neither parsed nor validated here.
 */
package com.tormeren.drinkwater.db;

/**
 * A row of water_action: one day's total. time is the last update in ms, timeString the day as
 * yyyy-MM-dd, size the total in ml, type "1" when the goal was exceeded and "2" otherwise.
 */
public class Waterbean {
    private String time;
    private String timeString;
    /**
     * The total is held as text. The tests show it going from "250" to "500" when a second 250 ml
     * drink lands on the same day.
     */
    private String size;
    private String type;

    public Waterbean(String time, String timeString, String size, String type) {
        this.time = time;
        this.timeString = timeString;
        this.size = size;
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public String getTimeString() {
        return timeString;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }
}
