/*
 * Rounded Fresco drawable whose bitmap is blurred before the superclass gets it. One shared
 * radius-25 processor is used, so each construction runs two blur passes.
 */
package com.melsatia.devlib.image.widget.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.melsatia.devlib.image.ImageConfig;

public class BlurRoundedBitmapDrawable extends RoundedBitmapDrawable{
    private static ImageConfig.BlurBitmapProcessor mProcessor = new ImageConfig.BlurBitmapProcessor(25);

    public BlurRoundedBitmapDrawable(Resources res,
                                    Bitmap bitmap) {
        super(res, mProcessor.process(bitmap));
    }
}
