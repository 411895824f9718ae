/*
 * Each call returns a fresh Calendar. The start keeps the current time of day, since set changes
 * only year, month and day.
 */
package com.prisavan.xxgram.utils;

import java.util.Calendar;

/**
 * Date range of the birthday pickers.
 */
public class CalendarUtils {

    public static Calendar startCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1900, Calendar.JANUARY, 1);
        return calendar;
    }

    public static Calendar endCalendar() {
        return Calendar.getInstance();
    }
}
