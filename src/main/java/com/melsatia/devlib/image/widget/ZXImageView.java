package com.melsatia.devlib.image.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An image view loaded through Fresco.
 */
public class ZXImageView extends SimpleDraweeView {
    public ZXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
