/*
 * Stand-in for Android-PullToRefresh (not served): wraps a scrolling view; pulling it down at its
 * top (or up at its bottom) far enough and letting go shows the refreshing text and calls the
 * listener, until onRefreshComplete. Written from the app's callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The text above (or below) the view while it is pulled or refreshing. */
    private static class LoadingLayout extends TextView implements ILoadingLayout {
        private CharSequence mLastUpdated = "", mPull = "", mRefreshing = "", mRelease = "";

        LoadingLayout(Context context) {
            super(context);
            setGravity(android.view.Gravity.CENTER);
            setPadding(0, 24, 0, 24);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            setText(mLastUpdated.length() == 0 ? label : label + "\n" + mLastUpdated);
            setVisibility(VISIBLE);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mLastUpdated = label;
        }

        @Override
        public void setPullLabel(CharSequence label) {
            mPull = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            mRefreshing = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            mRelease = label;
        }
    }

    private final T mRefreshableView;
    private final LoadingLayout mStart;
    private final LoadingLayout mEnd;
    private final int mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    private float mDownY;
    private LoadingLayout mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mStart = new LoadingLayout(context);
        mEnd = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mStart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mEnd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first content at its top, so that a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last content at its bottom, so that a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // Only one layout comes back: the start one whenever includeStart is set, else the end
        // one, so labels set with both flags reach only the start, whereas the library's proxy
        // passes each label to every layout included.
        return includeStart ? mStart : mEnd;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mPulling = null;
        mStart.setVisibility(GONE);
        mEnd.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && startPull(event.getY() - mDownY);
    }

    private boolean startPull(float distance) {
        if (mRefreshing || mPulling != null) {
            return mPulling != null;
        }
        if (distance > 0 && mMode.allowsStart() && isReadyForPullStart()) {
            mPulling = mStart;
        } else if (distance < 0 && mMode.allowsEnd() && isReadyForPullEnd()) {
            mPulling = mEnd;
        }
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float distance = event.getY() - mDownY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (startPull(distance)) {
                    // Only the label changes while pulling and the list itself does not move,
                    // unlike the library, which slides the content with the finger and springs it
                    // back.
                    mPulling.show(Math.abs(distance) >= mPullDistance ? mPulling.mRelease : mPulling.mPull);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling != null && Math.abs(distance) >= mPullDistance && event.getAction() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    mPulling.show(mPulling.mRefreshing);
                    boolean start = mPulling == mStart;
                    // With both listeners set, only the two-way one is called here; the library
                    // calls the single OnRefreshListener first.
                    if (mListener2 != null) {
                        if (start) {
                            mListener2.onPullDownToRefresh(this);
                        } else {
                            mListener2.onPullUpToRefresh(this);
                        }
                    } else if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (mPulling != null) {
                    mPulling.setVisibility(GONE);
                    mPulling = null;
                }
                return true;
            default:
                return true;
        }
    }
}
