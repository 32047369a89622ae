/*
 * Static bitmap helpers: one scales a bitmap to cover a target size and centre-crops it onto a new
 * bitmap, the other encodes a bitmap as JPEG bytes.
 */
package com.lanrazo.jobtool.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

/**
 * Description: bitmap的工具类
 */
public class BitmapHelper {
    /**
     * 缩放并居中裁剪bitmap，得到宽为aspectX、高为aspectY的bitmap
     * eg: 参数：aspectX:4,aspectY:2 ： 处理结果为4x2的bitmap
     *
     * @param bitmap  待编辑的bitmap
     * @param aspectX 目标bitmap的宽
     * @param aspectY 目标bitmap的高
     * @return 裁剪好的bitmap，参数有误时返回null
     */
    public static Bitmap rectBitmap(Bitmap bitmap, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0 || bitmap == null || bitmap.isRecycled()) { // 有错误的参数出现
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The larger of the two axis ratios is used so the scaled image covers both target sides;
        // e.g. 100x50 to 40x40 gives w1 0.8, w2 0.4, scale 0.8, a scaled 80x40 image, cutX 20 and
        // cutY 0.
        float w1 = (float) aspectY / height;
        float w2 = (float) aspectX / width;
        float scale = Math.max(w1, w2);
        float cutX = (bitmap.getWidth() * scale - aspectX) / 2;
        float cutY = (bitmap.getHeight() * scale - aspectY) / 2;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(-cutX, -cutY);

        Bitmap output = Bitmap.createBitmap(aspectX, aspectY, bitmap.getConfig());
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, matrix, paint);
        return output;
    }

    /**
     * 将bitmap转换成JPEG字节数组
     *
     * @param bitmap      待转换的bitmap
     * @param compression 压缩质量
     * @return 转换后的字节数组
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int compression) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is passed straight to compress, and unlike rectBitmap a null bitmap is not
        // checked.
        bitmap.compress(Bitmap.CompressFormat.JPEG, compression, baos);
        return baos.toByteArray();
    }
}
