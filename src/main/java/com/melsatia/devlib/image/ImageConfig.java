/*
 * Holds the app's shared image settings: the loader mode, the cache limits and three Universal
 * Image Loader display options, one of which blurs images before they are cached. Blurring goes
 * through blurImage, which shrinks the bitmap, makes a mutable ARGB_8888 copy and runs the
 * RenderScript blur intrinsic on it. BlurBitmapProcessor calls it twice while holding a class-wide
 * lock.
 */
package com.melsatia.devlib.image;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.melsatia.devlib.ZXApplicationDelegate;

public class ImageConfig {
    public static final int MODE_FRESCO = 0;
    public static final int MODE_UNIVERSE = 1;
    /**
     * ImageModelInterface.init sets this, and any value other than MODE_FRESCO is handled as the
     * Universal Image Loader mode.
     */
    public static int mMode = MODE_FRESCO;
    public static ImageSize mFullSize = new ImageSize(600, 600);
    public static final int FILE_NUM = 200;
    public static final int MEM_PER = 30;
    /**
     * RGB_565 uses two bytes per pixel, half of what ARGB_8888 uses, giving up alpha and color
     * depth to save memory.
     */
    public static final DisplayImageOptions mDefaultOpnion = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();

    /**
     * The blur runs as a pre-processor, so it is applied after decoding and before the bitmap goes
     * into the memory cache.
     */
    public static final DisplayImageOptions mBlurOpnion = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .preProcessor(new BlurBitmapProcessor(24))
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .considerExifParams(true)
            .build();

    public static final DisplayImageOptions mDefaultFullPixOpnion = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .considerExifParams(true)
            .build();


    /**
     * Returns null for null input. If RenderScript fails, the stack trace is printed and the
     * scaled copy comes back unblurred. The result is never wider than 100 pixels, whatever the
     * input size.
     */
    public static Bitmap blurImage(Bitmap image, float radius) {
        if (image == null)
            return null;
        Bitmap ori = image;
        if (image.getWidth() > 100) {
            // Keeps aspect ratio with integer math, e.g. 400x300 becomes 100x75, and at least 1 high.
            image = Bitmap.createScaledBitmap(image, 100, Math.max(1, 100 * image.getHeight() / image.getWidth()), true);
        }

        if (image.getConfig() != Bitmap.Config.ARGB_8888) {
            image = image.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Makes sure the blur writes into a mutable bitmap that is not the caller's. For example,
        // an 80-pixel-wide ARGB_8888 input skips both steps above and is copied here.
        if (!image.isMutable() || ori == image) {
            image = image.copy(image.getConfig(), true);
        }

        RenderScript rs = null;
        try {
            rs = RenderScript.create(ZXApplicationDelegate.getApplication());
            Allocation input = Allocation.createFromBitmap(
                    rs, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(image);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The context and its allocations are released after each blur.
            if (rs != null)
                rs.destroy();
        }
        return image;
    }

    public static class BlurBitmapProcessor implements BitmapProcessor {
        private float mRadius = 1;

        public BlurBitmapProcessor(int radius) {
            mRadius = radius;
        }

        @Override
        public Bitmap process(Bitmap bm) {
            // Because the lock is on the class, every processor instance waits for the others, so
            // only one bitmap is blurred at a time.
            synchronized (BlurBitmapProcessor.class) {
                // The second pass blurs the result of the first one again, which gives a stronger
                // blur than a single pass at the same radius.
                bm = ImageConfig.blurImage(bm, mRadius);
                bm = ImageConfig.blurImage(bm, mRadius);
                return bm;
            }

        }
    }


}
