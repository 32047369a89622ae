package com.lanrazo.jobtool.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of its adapter's items with the current one in the middle, turned by dragging or
 * flinging; a cyclic wheel goes on past its ends.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private boolean mScrolling;
    private float mLastY;
    private float mOffset;
    private VelocityTracker mVelocity;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (mPaint.getFontSpacing() * 1.6f);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        int count = adapter.getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = mCyclic ? mCurrentItem % count : count - 1;
        }
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int length = mAdapter == null ? 2 : mAdapter.getMaximumLength();
        int width = (int) (mPaint.measureText("0") * (length + 2));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        float center = getHeight() / 2f;
        mPaint.setColor(0xFF00BF8F);
        canvas.drawLine(0, center - mItemHeight / 2f, getWidth(), center - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, center + mItemHeight / 2f, getWidth(), center + mItemHeight / 2f, mPaint);
        int count = mAdapter.getItemsCount();
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = center + i * mItemHeight + mOffset - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(mAdapter.getItem(index), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null) {
            return false;
        }
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling) {
                    mScrolling = true;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                while (Math.abs(mOffset) > mItemHeight / 2f) {
                    int step = mOffset > 0 ? -1 : 1;
                    mOffset += step * mItemHeight;
                    setCurrentItem(mCurrentItem + step);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocity.computeCurrentVelocity(1000);
                setCurrentItem(mCurrentItem - Math.round(mVelocity.getYVelocity() / (mItemHeight * 8f)));
                mVelocity.recycle();
                mVelocity = null;
                mOffset = 0;
                invalidate();
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
