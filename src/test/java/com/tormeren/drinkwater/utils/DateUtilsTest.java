/*
 * Checks DateUtils' greeting and week boundaries by changing the JVM's default time zone, which is
 * restored after every test.
 */
package com.tormeren.drinkwater.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.TimeZone;

public class DateUtilsTest {
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    /** Picks a default time zone in which the local hour is now the given one. */
    private static void localHourIs(int hour) {
        // The offset is the wanted hour minus the current UTC hour, folded into -11..12 so it is a
        // valid zone offset. For hour 19 at 03 UTC, floorMod(27, 24) - 11 gives -8, and 03 - 8 is
        // 19 the day before.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 11, 24) - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }

    @Test
    public void greetingChangesAtNoonAndAt19() {
        int[] hours = {11, 12, 18, 19};
        String[] greetings = {"早上好", "下午好", "下午好", "晚上好"};
        for (int i = 0; i < hours.length; i++) {
            localHourIs(hours[i]);
            assertEquals("hour " + hours[i], greetings[i], DateUtils.getTimeGood());
        }
    }

    @Test
    public void lastWeekRunsFromMondayMidnightToSundayNight() {
        // In UTC, last week starts Monday at midnight and ends one second before the next Monday.
        // Now lies 7 to 14 days after that start, and today's start is a whole number of days.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long start = Long.parseLong(DateUtils.getPreWeekStartTime());
        long end = Long.parseLong(DateUtils.getPreWeekEndTime());
        Calendar monday = Calendar.getInstance();
        monday.setTimeInMillis(start);
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, monday.get(Calendar.HOUR_OF_DAY));
        assertEquals(7 * 86_400_000L - 1000, end - start);
        long sinceStart = System.currentTimeMillis() - start;
        assertTrue(sinceStart >= 7 * 86_400_000L && sinceStart < 14 * 86_400_000L);
        assertEquals(0, DateUtils.getDayStartTime() % 86_400_000L);
    }
}
