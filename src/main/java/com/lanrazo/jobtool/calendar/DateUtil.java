package com.lanrazo.jobtool.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Today's parts and the formats of the times the backend sends in seconds.
 */
public class DateUtil {
    /** Weekday names from Sunday, indexed like CustomDate.getWeek(). */
    public static String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getWeekOfDate() {
        return week[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** Seconds since 1970 as "MM-dd". */
    public static String formatTimeMMDD(int seconds) {
        return new SimpleDateFormat("MM-dd").format(new Date(seconds * 1000L));
    }

    /** Seconds since 1970 as "yyyy-MM-dd HH:mm". */
    public static String formatTime(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
    }
}
