/*
 * Stand-in for the zcweng ToggleButton (not served): a switch drawn as a track with a knob; a tap
 * flips it and tells the listener. Written from the app's callers.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOn = !mOn;
                invalidate();
                if (mListener != null) {
                    mListener.onToggle(mOn);
                }
            }
        });
    }

    public boolean isToggleOn() {
        return mOn;
    }

    public void setToggleOn() {
        mOn = true;
        invalidate();
    }

    public void setToggleOff() {
        mOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // The colors are fixed, no layout attributes are read and nothing is animated; the library
        // takes its colors from the layout and slides the knob.
        mPaint.setColor(mOn ? 0xFF00BF8F : 0xFFD0D0D0);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mOn ? getWidth() - radius : radius, radius, radius - 2, mPaint);
    }
}
