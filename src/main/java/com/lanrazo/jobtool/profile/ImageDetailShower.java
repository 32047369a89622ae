/*
 * Shows a picture in a full-screen dialog and closes it on a short tap. An anonymous
 * ImageDetailView subclass records the touch-down point and time in this object's fields, and on
 * touch-up it compares them to decide whether to dismiss.
 */
package com.lanrazo.jobtool.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.lanrazo.jobtool.util.DialogHelper;

public class ImageDetailShower {
	
	private Dialog mImageDialog;
	private Context mActivity;

	public ImageDetailShower(Context activity) {
		mActivity = activity;
	}
	
	public void showActivity(String picUrl) {
		ImageDetailView mDetailView = new ImageDetailView(mActivity) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent event) {
				super.dispatchTouchEvent(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					mDownPoint.set(event.getX(), event.getY());
					mDownTime = System.currentTimeMillis();
					break;
				}
				case MotionEvent.ACTION_UP: {
					// a short tap closes the dialog
					long now = System.currentTimeMillis();
					// The distance is the sum of the x and y offsets. A tap down at (100,200) and
					// up at (120,225) gives 20 + 25 = 45, under 50, so if it also lasts under 500
					// ms the dialog closes; a drag of 60 px or a long press keeps it open.
					if (Math.abs(event.getX() - mDownPoint.x) + Math.abs(event.getY() - mDownPoint.y) < 50 && now - mDownTime < 500) {
						if (mImageDialog != null) {
							mImageDialog.dismiss();
						}
					}
					break;
				}
				default:
					break;
				}
				// The event is still passed to the superclass first, but returning true marks
				// every touch event as consumed.
				return true;
			}
		};
		
		
		// The dialog is assigned before loading starts, and the touch handler checks it for null
		// before dismissing.
		mImageDialog = DialogHelper.showFullDialogView(mActivity, mDetailView);
		mDetailView.showData(picUrl);
	}
	
	private long mDownTime = 0;
	private PointF mDownPoint = new PointF();
}
