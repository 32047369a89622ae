/*
 * Starts one of two image loaders, Fresco by default or Universal Image Loader, and stores the
 * chosen mode in ImageConfig.mMode. init always returns true.
 */
package com.melsatia.devlib.image;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.melsatia.devlib.ZXApplicationDelegate;

public class ImageModelInterface {
    public static boolean init(Context context) {
        return init(context, ImageConfig.MODE_FRESCO);
    }
    public static boolean init(Context context, int mode) {
        ImageConfig.mMode = mode;
        // Only MODE_FRESCO selects Fresco, and any other mode value falls through to Universal
        // Image Loader.
        if(ImageConfig.mMode == ImageConfig.MODE_FRESCO) {
            initFresco(context);
        } else {
            initUniverse(context);
        }
        return true;
    }

    private static void initFresco(Context context) {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .build();
        Fresco.initialize(context, config);
    }

    /**
     * Builds from the application instead of the context passed in. Four threads below normal
     * priority load the newest requests first (LIFO), the disk cache is capped at 200 files and
     * the memory cache at 30 percent.
     */
    private static void initUniverse(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                ZXApplicationDelegate.getApplication())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPoolSize(4)
                .diskCacheFileCount(ImageConfig.FILE_NUM)
                .memoryCacheSizePercentage(ImageConfig.MEM_PER)
                .build();

        ImageLoader.getInstance().init(config);


    }
}
