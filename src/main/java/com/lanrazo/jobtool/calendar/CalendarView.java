/*
 * Draws days as a grid of square cells, six rows in month style and one in week style. The grid
 * starts on the Sunday on or before a base day: the 1st of the chosen month, or the chosen day
 * itself in week style. Cell size comes from the view size, is reported through onMesureCellHeight
 * and sets the text size. A tap maps to a cell, which becomes the chosen day; the view then
 * redraws and calls clickDate. The constructor reports today through changeDate.
 */
package com.lanrazo.jobtool.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * A month drawn as a grid of weeks from Sunday (or, in week style, the week of the chosen day);
 * tapping a day chooses it.
 */
public class CalendarView extends View {
    public static final int MONTH_STYLE = 0;
    public static final int WEEK_STYLE = 1;

    public interface CallBack {
        void clickDate(CustomDate date);

        void onMesureCellHeight(int cellSpace);

        void changeDate(CustomDate date);
    }

    private final int style;
    private final CallBack callBack;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to today, and the grid is built around it.
     */
    private CustomDate chosen = new CustomDate();
    private int cellSpace;

    public CalendarView(Context context, int style, CallBack callBack) {
        super(context);
        this.style = style;
        this.callBack = callBack;
        paint.setTextAlign(Paint.Align.CENTER);
        callBack.changeDate(chosen);
    }

    /** The first day drawn: the Sunday on or before the 1st (or the chosen day). */
    private Calendar firstCell() {
        Calendar first = Calendar.getInstance();
        // clear drops the current time of day, so only the date fields set below count.
        first.clear();
        first.set(chosen.year, chosen.month - 1, style == MONTH_STYLE ? 1 : chosen.day);
        // DAY_OF_WEEK is 1 for Sunday, so this steps back 0 to 6 days; if the base day is a
        // Wednesday (4), it moves back 3 days to the Sunday.
        first.add(Calendar.DAY_OF_MONTH, -(first.get(Calendar.DAY_OF_WEEK) - 1));
        return first;
    }

    private int rows() {
        // Six weeks cover any month: a 31-day month starting on a Saturday spans six rows.
        return style == MONTH_STYLE ? 6 : 1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Square cells fit the tighter dimension; a 700x480 month view gives min(700 / 7, 480 / 6)
        // = min(100, 80) = 80.
        cellSpace = Math.min(w / 7, h / rows());
        paint.setTextSize(cellSpace / 3f);
        callBack.onMesureCellHeight(cellSpace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the first size change sets cellSpace.
        if (cellSpace == 0) {
            return;
        }
        Calendar day = firstCell();
        for (int row = 0; row < rows(); row++) {
            for (int column = 0; column < 7; column++) {
                float x = column * cellSpace + cellSpace / 2f;
                float y = row * cellSpace + cellSpace / 2f;
                // Only the month is compared; a grid spans at most 42 days, so the same month of
                // another year never appears in it.
                boolean inMonth = day.get(Calendar.MONTH) + 1 == chosen.month;
                if (inMonth && day.get(Calendar.DAY_OF_MONTH) == chosen.day) {
                    paint.setColor(0xFF00BF8F);
                    canvas.drawCircle(x, y, cellSpace / 2.5f, paint);
                    paint.setColor(Color.WHITE);
                } else {
                    // Days from neighbouring months fill the grid in grey.
                    paint.setColor(inMonth ? Color.BLACK : Color.LTGRAY);
                }
                // Shifting by half of ascent plus descent centres the digits vertically on y.
                canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), x, y - (paint.ascent() + paint.descent()) / 2, paint);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && cellSpace > 0) {
            // With 80-pixel cells, a tap at (250, 170) hits column 3 and row 2, which is 2 * 7 + 3
            // = 17 days after the first cell.
            int column = (int) (event.getX() / cellSpace);
            int row = (int) (event.getY() / cellSpace);
            // Taps below or to the right of the grid are ignored.
            if (column < 7 && row < rows()) {
                Calendar day = firstCell();
                day.add(Calendar.DAY_OF_MONTH, row * 7 + column);
                // Choosing a grey day moves chosen into that month, so the next draw shows that
                // month's grid.
                chosen = new CustomDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
                invalidate();
                callBack.clickDate(chosen);
            }
        }
        // Consumes every event, including ACTION_DOWN, so the ACTION_UP this waits for keeps being
        // delivered.
        return true;
    }
}
