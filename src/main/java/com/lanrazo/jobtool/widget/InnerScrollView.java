/*
 * Keeps a nested vertical scroll view in control of a drag until its content reaches an edge, then
 * lets the parent intercept. dispatchTouchEvent blocks parent interception on each down event,
 * releases it during a move that pushes past the top or bottom, and releases it again when the
 * gesture ends. Scroll offsets are also relayed to an optional listener.
 */
package com.lanrazo.jobtool.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView
{
	private OnScrollListener mOnScrollListener = null;

	/**
	 * Last touch position, updated on down and on every move, so each move is compared with the
	 * previous event rather than the first.
	 */
	private PointF mPoint = new PointF();
	
	public InnerScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public InnerScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public InnerScrollView(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
	}

	public void setOutterOnScrollListener(OnScrollListener listener)
	{
		mOnScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.e("Inner ", String.valueOf(ev.getAction()));
				int touchFlag = 0;
				// When the content is shorter than the view, scrollY stays 0, so the top case wins
				// and only downward drags are released.
				if (getScrollY() <= 0) {
					touchFlag = 1;// 滑到顶
				} else if (getChildAt(0).getMeasuredHeight() <= getHeight() + getScrollY()) {
					touchFlag = 2;// 滑到底
				}
		
				float x=ev.getX();
				float y=ev.getY();
		
				// Hand the gesture back to the parent once scrolling past the top or bottom edge
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					disallowIntter(true);
					mPoint.set(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					// At the bottom edge with the finger moving up (y smaller than last time), the
					// content cannot scroll further, so the parent may take over.
					if (touchFlag == 2 && y < mPoint.y) {
						disallowIntter(false);
					}
					if (touchFlag == 1 && y > mPoint.y) {
						disallowIntter(false);
					}
					mPoint.set(x, y);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Clearing the flag on this view is enough, because ViewGroup passes the
					// request on to its parent.
					requestDisallowInterceptTouchEvent(false);
					break;
				}
		

				return super.dispatchTouchEvent(ev);
	}


	public void disallowIntter(boolean b) {
		getParent().requestDisallowInterceptTouchEvent(b);
	}

	public interface OnScrollListener
	{
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
