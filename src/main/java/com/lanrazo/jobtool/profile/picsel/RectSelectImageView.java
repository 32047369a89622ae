package com.lanrazo.jobtool.profile.picsel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a square frame in its middle while selecting; the selected image is the part of
 * the picture inside the frame.
 */
public class RectSelectImageView extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mSelecting;

    public RectSelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
    }

    public void setIsSelecting(boolean selecting) {
        mSelecting = selecting;
        invalidate();
    }

    /** The frame: the largest centred square, a little inside the view. */
    private RectF frame() {
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelecting) {
            canvas.drawRect(frame(), mPaint);
        }
    }

    /** The picture's part inside the frame, or null without a picture. */
    public Bitmap getSelectedImage() {
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        RectF area = frame();
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        area.offset(-getPaddingLeft(), -getPaddingTop());
        toBitmap.mapRect(area);
        int left = Math.max(0, (int) area.left), top = Math.max(0, (int) area.top);
        int right = Math.min(bitmap.getWidth(), (int) area.right), bottom = Math.min(bitmap.getHeight(), (int) area.bottom);
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}
