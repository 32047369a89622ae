/*
 * Draws a calendar grid from a CalendarManager and keeps it in step with that manager. Every
 * change (init, the arrows, the toggle, a day tap) goes through the manager first, and then
 * populateLayout rebuilds the title, arrow states, toggle label and all day cells. After each
 * rebuild the ChangeListener can fill in the schedule markers held in indicatorScheduleMap. When
 * the shown unit moves, it is also told the new first day. The OnDateSelect listener hears only of
 * real selection changes and of the first init.
 */
package com.lanrazo.jobtool.calendar.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;

import org.joda.time.LocalDate;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A calendar of one week, or of a whole month: a day cell with a schedule marker for each day
 * shown. Its title, the back-to-today and add buttons belong to its host; the arrows page through
 * the weeks or months and the toggle switches between the two.
 */
public class CollapseCalendarView extends LinearLayout {
    public interface OnDateSelect {
        void onDateSelected(LocalDate date);
    }

    public interface ChangeListener {
        /** The day cells were built again: their markers can be set from what is known. */
        void changeScheduleIndicator();

        /** Other days are shown now, from the given first day on. */
        void getScheduleIndicatorByChangeMonth(LocalDate from);
    }

    public TextView mTitleView;
    public View dataSchedule;
    public View addSchedule;
    /**
     * Maps each day shown to its marker image. It is cleared and refilled on every rebuild, in
     * grid order from the first Monday, so entries for days no longer shown never survive.
     */
    public Map<LocalDate, ImageView> indicatorScheduleMap = new LinkedHashMap<LocalDate, ImageView>();
    private final View mPrev;
    private final View mNext;
    private final TextView mToggle;
    private final LinearLayout mWeeks;
    /**
     * Null until init. The arrow, toggle and cell handlers and populateLayout all read it, so init
     * must come before any of them.
     */
    private CalendarManager mManager;
    private OnDateSelect mListener;
    private ChangeListener mChangeListener;

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.calendar_layout, this);
        mTitleView = (TextView) findViewById(R.id.calendar_title);
        dataSchedule = findViewById(R.id.bt_date_schedule);
        addSchedule = findViewById(R.id.add_schedule);
        mPrev = findViewById(R.id.prev);
        mNext = findViewById(R.id.next);
        mToggle = (TextView) findViewById(R.id.calendar_toggle);
        mWeeks = (LinearLayout) findViewById(R.id.weeks);
        mPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // prev returns false at the first allowed unit, and then nothing is rebuilt or
                // reported.
                if (mManager.prev()) {
                    periodChanged();
                }
            }
        });
        mNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mManager.next()) {
                    periodChanged();
                }
            }
        });
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleView has no result, so a tap always rebuilds and always reports the unit's
                // new first day.
                mManager.toggleView();
                periodChanged();
            }
        });
    }

    /**
     * Builds the grid first, so the marker map exists. Then it asks for markers of the unit's
     * first day and reports the selected day, so the host can load both.
     */
    public void init(CalendarManager manager) {
        mManager = manager;
        populateLayout();
        if (mChangeListener != null) {
            mChangeListener.getScheduleIndicatorByChangeMonth(manager.getUnits().getFrom());
        }
        if (mListener != null) {
            mListener.onDateSelected(manager.getSelectedDay());
        }
    }

    public void setListener(OnDateSelect listener) {
        mListener = listener;
    }

    public void setOnChangeScheduleIndicatorListener(ChangeListener listener) {
        mChangeListener = listener;
    }

    /**
     * Called only when the shown unit has moved. Plain selection changes rebuild without asking
     * for the new unit's markers.
     */
    private void periodChanged() {
        populateLayout();
        if (mChangeListener != null) {
            mChangeListener.getScheduleIndicatorByChangeMonth(mManager.getUnits().getFrom());
        }
    }

    public void populateLayout() {
        mTitleView.setText(mManager.getHeaderText());
        mPrev.setEnabled(mManager.hasPrev());
        mNext.setEnabled(mManager.hasNext());
        mToggle.setText(mManager.getState() == CalendarManager.State.WEEK ? "展开" : "收起");
        mWeeks.removeAllViews();
        indicatorScheduleMap.clear();
        CalendarManager.Unit unit = mManager.getUnits();
        // Rows always start on a Monday. In month view, days of the neighbouring months fill the
        // first and last rows: for a month starting on a Wednesday, its first row shows the
        // previous month's Monday and Tuesday.
        for (LocalDate monday : unit.getWeeks()) {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                // A zero width with weight 1 splits each row's width evenly among its seven cells.
                week.addView(dayCell(monday.plusDays(i), unit), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            mWeeks.addView(week);
        }
        // Runs after the map holds every cell's marker, so the listener can set all of them.
        if (mChangeListener != null) {
            mChangeListener.changeScheduleIndicator();
        }
    }

    private View dayCell(final LocalDate day, CalendarManager.Unit unit) {
        View cell = inflate(getContext(), R.layout.calendar_day, null);
        TextView text = (TextView) cell.findViewById(R.id.day_text);
        text.setText(String.valueOf(day.getDayOfMonth()));
        // Days in the grid but outside the shown unit still get a cell and a marker, only greyed.
        boolean inUnit = !day.isBefore(unit.getFrom()) && !day.isAfter(unit.getTo());
        if (day.equals(mManager.getSelectedDay())) {
            text.setBackgroundResource(R.color.actionbar_background);
            text.setTextColor(Color.WHITE);
        } else {
            // Grey if outside the unit or outside the allowed range. Otherwise today is drawn in
            // the action bar colour and other days in black. The selected day above is drawn white
            // on that colour, whatever its range.
            text.setTextColor(!inUnit || !mManager.isSelectable(day) ? Color.LTGRAY
                    : day.equals(LocalDate.now()) ? getResources().getColor(R.color.actionbar_background) : Color.BLACK);
        }
        text.setGravity(Gravity.CENTER);
        indicatorScheduleMap.put(day, (ImageView) cell.findViewById(R.id.day_marker));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectDay refuses the day already selected and days out of range, so those taps
                // do nothing. A grey neighbouring-month day within range is selected, but the
                // shown unit stays the same.
                if (mManager.selectDay(day)) {
                    populateLayout();
                    if (mListener != null) {
                        mListener.onDateSelected(day);
                    }
                }
            }
        });
        return cell;
    }
}
