package com.lanrazo.jobtool.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;

/**
 * The title bar of a screen: a back button (closing the screen unless told otherwise), the title
 * (android:text) and an action on the right (rightText, hidden when it has none); leftText renames
 * the left button for a screen that gives it another action.
 */
public class TitleBar extends LinearLayout {
    private final TextView mTitle;
    private final TextView mRight;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_title_bar, this);
        mTitle = (TextView) findViewById(R.id.title);
        mRight = (TextView) findViewById(R.id.title_right);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitle.setText(array.getString(R.styleable.TitleBar_android_text));
        String right = array.getString(R.styleable.TitleBar_rightText);
        String left = array.getString(R.styleable.TitleBar_leftText);
        if (left != null) {
            ((TextView) findViewById(R.id.title_left)).setText(left);
        }
        array.recycle();
        if (right == null) {
            hideRight();
        } else {
            mRight.setText(right);
        }
        setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setText(String text) {
        mTitle.setText(text);
    }

    public void setLeftClickListener(OnClickListener listener) {
        findViewById(R.id.title_left).setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }

    public void hideRight() {
        mRight.setVisibility(View.GONE);
    }
}
