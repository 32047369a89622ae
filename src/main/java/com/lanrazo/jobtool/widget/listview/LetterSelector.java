/*
 * Shows the letters A to Z in a vertical column that fills this layout, each letter getting an
 * equal share of the height, and hit-tests touches against that column. init builds the column and
 * attaches the touch listener, which on a down event looks up the letter under the finger through
 * getTouchView.
 */
package com.lanrazo.jobtool.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LetterSelector extends RelativeLayout{

	private LinearLayout mLetterLayout = null;
	private TextView mLetterShow = null;
	
	public LetterSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public LetterSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public LetterSelector(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		mLetterLayout = new LinearLayout(getContext());
		mLetterLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mLetterLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fillData();
		setOnTouchListener(mOnTouchListener);
	}
	
	/**
	 * Returns false, so this listener does not consume the event.
	 */
	private OnTouchListener mOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			TextView textView = null;
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				float x = event.getX();
				float y = event.getY();
				textView = getTouchView(x, y);
				break;
			}
			return false;
		}
	};
	
	public void setLetter(char ch){
		
	}
	
	private void fillData(){
		for ( char i = 'A' ; i <= 'Z' ; i++ ){
			TextView textView = getFixText();
			textView.setText(String.valueOf(i));
			mLetterLayout.addView(textView);
		}
	}
	
	/**
	 * Weight 1 on each child of the vertical layout splits its leftover height evenly across the
	 * 26 letters.
	 */
	private TextView getFixText(){
		TextView textView = new TextView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		textView.setLayoutParams(lp);
		return textView;
	}
	
	/**
	 * Compares the point with each child's bounds in the column's frame, which matches this view's
	 * frame while the column sits at its origin. Edges are inclusive, so a point on a shared
	 * border picks the upper letter, and a point outside every letter returns null.
	 */
	public TextView getTouchView(float x, float y){
		TextView textView = null;
		int count = mLetterLayout.getChildCount();
		View temp = null;
		for ( int i = 0 ; i < count ; i++ ){
			temp = mLetterLayout.getChildAt(i);
			if ( temp.getLeft() <= x && temp.getRight() >= x && temp.getTop() <= y && temp.getBottom() >= y){
				textView = (TextView) temp;
				break;
			}
		}
		return textView;
	}
	
	public interface OnLetterSelectedListener{
		public void onLetterSelected(char ch);
	}
	
	
}
