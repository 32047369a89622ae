/*
 * Holds a date normalised through Calendar, with the weekday filled in; the no-argument
 * constructor uses today.
 */
package com.lanrazo.jobtool.calendar;

import java.util.Calendar;

/**
 * A day: its year, month (from 1), day of month and weekday (0 for Sunday).
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;
    public int week;

    public CustomDate() {
        Calendar today = Calendar.getInstance();
        set(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public CustomDate(int year, int month, int day) {
        set(year, month, day);
    }

    private void set(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // Cleared so that leftover time fields do not affect the normalised date.
        date.clear();
        // Calendar is lenient by default, so out-of-range values roll over: month 13 becomes
        // January of the next year, and day 0 becomes the last day of the month before.
        date.set(year, month - 1, day);
        this.year = date.get(Calendar.YEAR);
        this.month = date.get(Calendar.MONTH) + 1;
        this.day = date.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so week runs from 0 to 6.
        this.week = date.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public int getWeek() {
        return week;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
