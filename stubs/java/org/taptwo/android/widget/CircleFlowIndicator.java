/*
 * Stand-in for the ViewFlow library (not served): a row of dots, one per distinct view of its
 * ViewFlow, the one on screen filled. Written from the app's callers.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View implements FlowIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow mViewFlow;
    private int mPosition;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        mViewFlow = view;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewFlow == null) {
            return;
        }
        int count = mViewFlow.getSideBuffer();
        float radius = getHeight() / 4f;
        float start = (getWidth() - (count * 4 - 2) * radius) / 2 + radius;
        for (int i = 0; i < count; i++) {
            mPaint.setStyle(i == mPosition % count ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(start + i * 4 * radius, getHeight() / 2f, radius, mPaint);
        }
    }
}
