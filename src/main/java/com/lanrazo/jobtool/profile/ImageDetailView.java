/*
 * A layout holding an image and a progress bar that loads a URL with ImageLoader. showData clears
 * the image and starts a new load, the image stays invisible until loading completes, and the
 * progress bar is hidden on either success or failure. Detaching the view cancels any load still
 * running.
 */
package com.lanrazo.jobtool.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanrazo.jobtool.R;
import com.melsatia.devlib.image.ImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageDetailView extends RelativeLayout {

	private ImageView mImage = null;
	private ProgressBar mProgress = null;

	public ImageDetailView(Context context) {
		super(context);
		init();
	}

	public ImageDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ImageDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.image_detail_shower_layout, this);

		mImage = (ImageView) findViewById(R.id.image);
		mProgress = (ProgressBar) findViewById(R.id.progress);
		
		// 默认为不可见，加载成功后再显示图片
		mImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling on detach stops a load that finishes after the dialog is closed from touching
		// this view.
		ImageLoader.getInstance().cancelDisplayTask(mImage);
	}

	public void showData(String url) {
		mImage.setImageBitmap(null);
		// Clearing the image and cancelling any earlier task first means a result for a previous
		// URL cannot replace the new one.
		ImageLoader.getInstance().cancelDisplayTask(mImage);
		ImageLoader.getInstance().displayImage(url, mImage, ImageConfig.mDefaultOpnion, mLoadingListener);
	}
	
	private ImageLoadingListener mOutter = null;

	private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// On failure only the progress bar is hidden, so the image stays invisible and the
			// view shows nothing.
			mProgress.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (mOutter != null) {
				mOutter.onLoadingComplete(imageUri, view, loadedImage);
			}
			mProgress.setVisibility(View.GONE);

			mImage.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};
}
