/*
 * Date and duration text helpers: default-locale date formatting and parsing, a course time range,
 * and a split of a seconds count into year down to second units. Times given as int are seconds
 * and are widened to long milliseconds.
 */
package com.melsatia.devlib.databinding;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {
    private static final DateFormat DATE_FORMAT = DateFormat.getDateInstance();

    public static String formatDate(Date date) {
        return DATE_FORMAT.format(date);
    }

    public static Date parseDate(String dateString) {
        Date date = null;
        try {
            date = DATE_FORMAT.parse(dateString);
        } catch (ParseException e) {
        }
        return date;
    }

    public static String parseCourseTime(int start, int end) {
        String result = null;
        // The 1000L factor widens to long before multiplying, so 1,500,000,000 s becomes
        // 1,500,000,000,000 ms without int overflow.
        Date startDate = new Date(start * 1000L);
        Date endDate = new Date(end * 1000L);


        try {
            SimpleDateFormat format1 = new SimpleDateFormat("MM月dd日 EEEE HH:mm");
            SimpleDateFormat format2 = new SimpleDateFormat("-HH:mm");
            // Month, day, weekday and start time, then a dash and the end time's hour and minute;
            // the weekday name follows the default locale.
            result = format1.format(startDate) + format2.format(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final long MINITUE = 1 * 60 * 1000L;
    public static final long HOUR = 60 * MINITUE;
    public static final long SECOND = 1000L;
    public static final long MIL_ONE_DAY = 1000 * 60 * 60 * 24L;
    public static final long MIL_ONE_WEEK = 7 * MIL_ONE_DAY;
    /**
     * A month is fixed at 30 days and a year at 365 days (31,536,000,000 ms), so these units are
     * approximate.
     */
    public static final long MONTH = 1000L * 60 * 60 * 24 * 30;
    public static final long YEAR = 31536000000L;

    /**
     * The argument is multiplied by 1000, so it is treated as seconds. Units that come out as zero
     * are skipped, so 0 gives an empty string. For example, 90061 gives 1天1小时1分1秒.
     */
    public static String parseDuration(int mil_second) {
        StringBuffer sb = new StringBuffer(10);
        long mil = mil_second * 1000L;
        if (mil / YEAR > 0) {
            sb.append((mil / YEAR) + "年");
            mil = mil % YEAR;
        }

        if (mil / MONTH > 0) {
            sb.append((mil / MONTH) + "月");
            mil = mil % MONTH;
        }

        if (mil / MIL_ONE_DAY > 0) {
            sb.append((mil / MIL_ONE_DAY) + "天");
            mil = mil % MIL_ONE_DAY;
        }

        if (mil / HOUR > 0) {
            sb.append((mil / HOUR) + "小时");
            mil = mil % HOUR;
        }

        if (mil / MINITUE > 0) {
            sb.append((mil / MINITUE) + "分");
            mil = mil % MINITUE;
        }

        if (mil / SECOND > 0) {
            sb.append((mil / SECOND) + "秒");
            mil = mil % SECOND;
        }


        return sb.toString();
    }
}
