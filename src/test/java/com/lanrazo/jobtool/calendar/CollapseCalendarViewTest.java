/*
 * Drives the collapsible calendar widget through a week view, a tap on a day, a page forward, a
 * switch to month view and a re-initialisation, and records what the widget reports. Both
 * listeners append to the shared lists selected and periods, so the asserts read those lists by
 * index in the order the events happen. indicatorScheduleMap holds one indicator view per visible
 * day cell, so its size follows the visible range: 7 in week state and 35 in month state.
 */
package com.lanrazo.jobtool.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ImageView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.calendar.widget.CalendarManager;
import com.lanrazo.jobtool.calendar.widget.CollapseCalendarView;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollapseCalendarViewTest {
    /**
     * Days the calendar reports as selected, in order. Index 0 is the tapped day and index 1 comes
     * from the second init.
     */
    private final List<LocalDate> selected = new ArrayList<LocalDate>();
    /**
     * First day of each range for which the calendar asks for schedule indicators after a page or
     * view change.
     */
    private final List<LocalDate> periods = new ArrayList<LocalDate>();

    @Test
    public void showsWeeksAndMonthsAndReportsDaysAndPeriods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollapseCalendarView calendar = new CollapseCalendarView(activity, null);
        LocalDate wednesday = new LocalDate(2026, 12, 16);
        // Week state on a Wednesday, with the earliest allowed day two days earlier (the Monday)
        // and the latest one year ahead. These bounds decide hasPrev below.
        CalendarManager manager = new CalendarManager(wednesday, CalendarManager.State.WEEK, wednesday.minusDays(2), wednesday.plusYears(1));
        calendar.init(manager);
        calendar.setListener(date -> selected.add(date));
        calendar.setOnChangeScheduleIndicatorListener(new CollapseCalendarView.ChangeListener() {
            @Override
            public void changeScheduleIndicator() {
            }

            @Override
            public void getScheduleIndicatorByChangeMonth(LocalDate from) {
                periods.add(from);
            }
        });
        // The week unit starts on the Monday of the given week, and its seven days give seven
        // indicators.
        assertEquals(new LocalDate(2026, 12, 14), manager.getUnits().getFrom());
        assertEquals(7, calendar.indicatorScheduleMap.size());
        assertFalse("the week before starts before the first allowed day", manager.hasPrev());

        ImageView friday = calendar.indicatorScheduleMap.get(new LocalDate(2026, 12, 18));
        ((android.view.View) friday.getParent()).performClick();
        assertEquals(new LocalDate(2026, 12, 18), selected.get(0));

        calendar.findViewById(R.id.next).performClick();
        // Paging forward reports the next Monday, seven days after the first, as the start of the
        // new range.
        assertEquals(new LocalDate(2026, 12, 21), periods.get(0));
        calendar.findViewById(R.id.calendar_toggle).performClick();
        assertEquals(CalendarManager.State.MONTH, manager.getState());
        assertEquals(new LocalDate(2026, 12, 1), periods.get(1));
        // 35 is five rows of seven, the full weeks that cover the month.
        assertEquals(35, calendar.indicatorScheduleMap.size());
        assertEquals("2026年12月", calendar.mTitleView.getText().toString());

        // The new manager replaces the old one. Its selected day comes back through the listener
        // at once, and the first of its month is reported as the range start.
        calendar.init(new CalendarManager(new LocalDate(2027, 3, 7), CalendarManager.State.MONTH, wednesday, wednesday.plusYears(1)));
        assertEquals(new LocalDate(2027, 3, 7), selected.get(1));
        assertEquals(new LocalDate(2027, 3, 1), periods.get(2));
    }
}
