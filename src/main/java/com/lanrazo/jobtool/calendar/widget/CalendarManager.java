package com.lanrazo.jobtool.calendar.widget;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected day and the shown unit (a week, or a month), kept between the first and last
 * days allowed.
 */
public class CalendarManager {
    public enum State {
        MONTH, WEEK
    }

    /** The days of the shown week or month. */
    public static class Unit {
        private final LocalDate mFrom;
        private final LocalDate mTo;

        Unit(LocalDate from, LocalDate to) {
            mFrom = from;
            mTo = to;
        }

        public LocalDate getFrom() {
            return mFrom;
        }

        public LocalDate getTo() {
            return mTo;
        }

        /** The Mondays of the weeks that show the unit's days. */
        public List<LocalDate> getWeeks() {
            List<LocalDate> weeks = new ArrayList<LocalDate>();
            for (LocalDate monday = mFrom.withDayOfWeek(DateTimeConstants.MONDAY); !monday.isAfter(mTo); monday = monday.plusWeeks(1)) {
                weeks.add(monday);
            }
            return weeks;
        }
    }

    private final LocalDate mMinDate;
    private final LocalDate mMaxDate;
    private LocalDate mSelected;
    private State mState;
    private Unit mUnit;

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        mSelected = selected;
        mState = state;
        mMinDate = minDate;
        mMaxDate = maxDate;
        mUnit = unitOf(selected);
    }

    private Unit unitOf(LocalDate day) {
        if (mState == State.WEEK) {
            LocalDate monday = day.withDayOfWeek(DateTimeConstants.MONDAY);
            return new Unit(monday, monday.plusDays(6));
        }
        LocalDate first = day.withDayOfMonth(1);
        return new Unit(first, first.dayOfMonth().withMaximumValue());
    }

    public State getState() {
        return mState;
    }

    public Unit getUnits() {
        return mUnit;
    }

    public LocalDate getSelectedDay() {
        return mSelected;
    }

    public boolean isSelectable(LocalDate day) {
        return !day.isBefore(mMinDate) && !day.isAfter(mMaxDate);
    }

    /** Selects the day when it is allowed and not selected yet; tells whether it did. */
    public boolean selectDay(LocalDate day) {
        if (!isSelectable(day) || day.equals(mSelected)) {
            return false;
        }
        mSelected = day;
        return true;
    }

    public String getHeaderText() {
        LocalDate shown = mState == State.WEEK ? mUnit.getFrom().plusDays(3) : mUnit.getFrom();
        return shown.toString("yyyy年M月");
    }

    public boolean hasNext() {
        return mUnit.getTo().isBefore(mMaxDate);
    }

    public boolean hasPrev() {
        return mUnit.getFrom().isAfter(mMinDate);
    }

    public boolean next() {
        if (!hasNext()) {
            return false;
        }
        mUnit = unitOf(mState == State.WEEK ? mUnit.getFrom().plusWeeks(1) : mUnit.getFrom().plusMonths(1));
        return true;
    }

    public boolean prev() {
        if (!hasPrev()) {
            return false;
        }
        mUnit = unitOf(mState == State.WEEK ? mUnit.getFrom().minusWeeks(1) : mUnit.getFrom().minusMonths(1));
        return true;
    }

    /** Switches between the week and the month that hold the selected day, or the shown days. */
    public void toggleView() {
        LocalDate anchor = !mSelected.isBefore(mUnit.getFrom()) && !mSelected.isAfter(mUnit.getTo())
                ? mSelected : mUnit.getFrom();
        mState = mState == State.WEEK ? State.MONTH : State.WEEK;
        mUnit = unitOf(anchor);
    }
}
