/*
 * Stand-in for the pinned-section-listview library (not served): a ListView that keeps the title
 * row of the section being scrolled drawn at its top. Written from the app's callers.
 */
package com.hb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {
    /** An adapter that tells which of its view types are section titles to pin. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View mPinned;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int section = currentSection();
        if (section < 0 || getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop() && section == getFirstVisiblePosition()) {
            return;
        }
        mPinned = getAdapter().getView(section, mPinned, this);
        mPinned.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        mPinned.layout(0, 0, mPinned.getMeasuredWidth(), mPinned.getMeasuredHeight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPinned.draw(canvas);
        canvas.restore();
    }

    /** The title row of the section at the top of the list, or -1. */
    private int currentSection() {
        if (!(getAdapter() instanceof PinnedSectionListAdapter)) {
            return -1;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        for (int position = Math.min(getFirstVisiblePosition(), adapter.getCount() - 1); position >= 0; position--) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
                return position;
            }
        }
        return -1;
    }
}
