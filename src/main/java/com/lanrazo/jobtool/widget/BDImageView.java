package com.lanrazo.jobtool.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanrazo.jobtool.R;

/**
 * An ImageView that remembers the address it shows and whether it shows it blurred (isBlur).
 */
public class BDImageView extends ImageView {
    private String mImageID;
    private boolean mIsBlur;

    public BDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BDImageView);
        mIsBlur = array.getBoolean(R.styleable.BDImageView_isBlur, false);
        array.recycle();
    }

    public String getImageID() {
        return mImageID;
    }

    public void setImageID(String imageID) {
        mImageID = imageID;
    }

    public boolean getIsBlur() {
        return mIsBlur;
    }
}
