/*
 * Stand-in for the ViewFlow library (not served): shows one view of its adapter at a time, moves
 * on by itself every time span once its timer is started, and by a horizontal swipe. Its side
 * buffer is the number of distinct views that the (endless) adapter repeats. Written from the
 * app's callers.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {
    private Adapter mAdapter;
    private FlowIndicator mIndicator;
    private int mSideBuffer = 1;
    private long mTimeSpan = 3000;
    private int mPosition;
    private View mCurrent;
    private final GestureDetector mGestures;
    private final Runnable mAutoFlow = new Runnable() {
        @Override
        public void run() {
            setSelection(mPosition + 1);
            postDelayed(this, mTimeSpan);
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // A fling swaps the view at once and a slow drag does nothing, whereas the
                    // library's ViewFlow scrolls between screens and follows a drag.
                    setSelection(mPosition + (velocityX < 0 ? 1 : -1));
                    return true;
                }
                return false;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        setSelection(0);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
    }

    public int getSideBuffer() {
        return mSideBuffer;
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        indicator.setViewFlow(this);
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public int getSelectedItemPosition() {
        return mPosition;
    }

    public View getSelectedView() {
        return mCurrent;
    }

    public void setSelection(int position) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        mPosition = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        View view = mAdapter.getView(mPosition, mCurrent, this);
        if (view != mCurrent) {
            removeAllViews();
            addView(view);
            mCurrent = view;
        }
        if (mIndicator != null) {
            mIndicator.onSwitched(view, mPosition);
        }
    }

    public void startAutoFlowTimer() {
        removeCallbacks(mAutoFlow);
        postDelayed(mAutoFlow, mTimeSpan);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mAutoFlow);
    }
}
