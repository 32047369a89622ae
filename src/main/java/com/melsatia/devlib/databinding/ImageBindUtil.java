/*
 * Data-binding adapters for the imageUrl attribute, overloaded by view type. BDImageView loads
 * through Universal Image Loader and ZXImageView through Fresco. The BDImageView path remembers
 * the last URL on the view to skip reloading the same image, and it picks blurred or default
 * display options. The Fresco path builds a new controller from the view's old one.
 */
package com.melsatia.devlib.databinding;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.lanrazo.jobtool.widget.BDImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melsatia.devlib.image.ImageConfig;
import com.melsatia.devlib.image.widget.ZXImageView;

public class ImageBindUtil {
    private static ImageLoadingListener mUniverseListener=new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    private static ControllerListener mFrescoListener=new BaseControllerListener() {

    };

    @BindingAdapter("bind:imageUrl")
    public static void loadImage(BDImageView view,String imageUrl){
        // A null URL keeps the current image; a URL equal to the last one skips the load, e.g.
        // when an unchanged item is bound again in a recycled row.
        if(imageUrl==null||imageUrl.equals(view.getImageID())){
            return;
        }
        // Clears the old bitmap so the view doesn't keep showing the previous image while the new
        // one loads.
        view.setImageBitmap(null);
        if(view.getIsBlur()){
            ImageLoader.getInstance().displayImage(imageUrl,view,ImageConfig.mBlurOpnion,mUniverseListener);
        }else{
            ImageLoader.getInstance().displayImage(imageUrl,view, ImageConfig.mDefaultOpnion,mUniverseListener);
        }
        // Recorded once the load is started, so the check above matches on the next bind.
        view.setImageID(imageUrl);
    }

    @BindingAdapter("bind:imageUrl")
    public static void loadImage(ZXImageView view,String imageUrl){
        try{
            // Passing the old controller lets Fresco reuse it; animated images play on their own,
            // and tap-to-retry is off.
            DraweeController controller=((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(Uri.parse(imageUrl)).setTapToRetryEnabled(false)
                    .setOldController(view.getController())
                    .setAutoPlayAnimations(true)).setControllerListener(mFrescoListener).build();
            view.setController(controller);

        }catch (Exception ex){

        }

    }
}
