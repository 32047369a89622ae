/*
 * Makes count calendar views of one style that share one callback; each constructor reports today
 * through changeDate, so the callback hears it count times.
 */
package com.lanrazo.jobtool.calendar;

import android.content.Context;

public class CalendarViewBuilder {
    public CalendarView[] createMassCalendarViews(Context context, int count, int style, CalendarView.CallBack callBack) {
        CalendarView[] views = new CalendarView[count];
        for (int i = 0; i < count; i++) {
            views[i] = new CalendarView(context, style, callBack);
        }
        return views;
    }
}
