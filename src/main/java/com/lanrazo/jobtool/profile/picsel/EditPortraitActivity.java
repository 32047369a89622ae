/*
 * Loads one image, taken from the intent's data Uri or else from a "path" string extra, into a
 * RectSelectImageView where a rectangle can be selected. When the title bar's right button is
 * pressed, the selected region is encoded with BitmapHelper.bitmap2Bytes at quality 85 and
 * returned as the "data" byte-array extra with RESULT_OK. The overridden finish() reports
 * RESULT_CANCELED, so the confirm path calls the base finish directly to keep RESULT_OK. The path
 * and mode are saved in the instance state, and the Uri is read again from the intent after
 * recreation.
 */
package com.lanrazo.jobtool.profile.picsel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.util.BitmapHelper;
import com.lanrazo.jobtool.widget.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 *
 * 此类返回一个byte类型数组，如果直接该头像当头像，则直接使用
 *<br>如果是要上传图片需要对此byte进行转换
 */
public class EditPortraitActivity extends BaseFragmentActivity {

    public static final int MODE_UPLOAD = 0;
    public static final int MODE_PORTRAIT = 1;
    public static final int MODE_FRIEND_PORTRAIT = 2;
    public static final int MODE_SELECT = 3;

    private RectSelectImageView mRectSelectView = null;
    private TitleBar mTitleBar = null;

    /**
     * Used only when the intent carries no data Uri.
     */
    private String picPath = null;
    private Uri mPicUri = null;

    private byte[] imgByte;

    /**
     * Set on the first confirm tap and never cleared, so taps made before the activity closes
     * produce only one result.
     */
    private boolean isSending = false;

    /**
     * Taken from the "mode" extra or from saved state; MODE_UPLOAD is used when neither is
     * present.
     */
    private int mMode = MODE_UPLOAD;

    private static final String KEY_PATH = "path";
    private static final String KEY_MODE = "mode";
    private static final String KEY_PATH_URI = "path_uri";


    /**
     * Puts the image only in the intent data Uri and sets no "path" or "mode" extra, so initData
     * falls back to MODE_UPLOAD.
     */
    public static void startActivityForResult(Activity activity, Uri path, int requestCode) {
        Intent intent = new Intent(activity, EditPortraitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        intent.setData(path);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started through the fragment so the result is delivered to the fragment's onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, Uri path, int requestCode){
        Intent intent = new Intent(fragment.getActivity(), EditPortraitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.setData(path);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_portrait_activity);
        mRectSelectView = (RectSelectImageView)findViewById(R.id.photo_editor);
        mTitleBar = (TitleBar)findViewById(R.id.title_bar);

        mTitleBar.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isSending) {
                    isSending = true;

                    Bitmap bm = mRectSelectView.getSelectedImage();

                    imgByte = BitmapHelper.bitmap2Bytes(bm, 85);

                    Intent intent = new Intent();
                    intent.putExtra("data", imgByte);
                    setResult(Activity.RESULT_OK, intent);
                    // Calls the base finish, because this class's own finish() would overwrite
                    // RESULT_OK with RESULT_CANCELED and drop the data.
                    EditPortraitActivity.super.finish();
                }
            }
        });
        mRectSelectView.setIsSelecting(true);

        // Runs after the views are looked up, because the load callbacks write into
        // mRectSelectView.
        initData(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the path and mode are saved. mPicUri is read again from the intent, which the
        // recreated activity keeps.
        outState.putString(KEY_PATH, picPath);
        outState.putInt(KEY_MODE, mMode);
    }

    private void initData(Bundle savedInstanceState){

        picPath = null;
        // After recreation, the path and mode come from the bundle and the Uri from the intent; on
        // a first start, all three come from the intent.
        if (savedInstanceState != null) {
            picPath = savedInstanceState.getString(KEY_PATH);
            mMode = savedInstanceState.getInt(KEY_MODE);
            mPicUri = getIntent().getData();
        }else{
            Intent intent = getIntent();
            // The literal keys "path" and "mode" match KEY_PATH and KEY_MODE.
            picPath = intent.getStringExtra("path");
            mMode = intent.getIntExtra("mode", MODE_UPLOAD);

            Uri uri = intent.getData();
            mPicUri = uri;
        }

        // A data Uri takes precedence; picPath is used only when the Uri is null.
        if(mPicUri != null){

            // Requests a target size of 600 by 1000 so the loader can decode a large photo at a
            // reduced size.
            ImageLoader.getInstance().loadImage(mPicUri.toString(),new ImageSize(600,1000),new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Shows a toast and closes through the overridden finish(), so the caller gets
                    // RESULT_CANCELED.
                    showToastSafe("图片载入失败！",2000);
                    EditPortraitActivity.this.finish();
                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Hands over the new bitmap, switches selection on again and requests a layout
                    // pass so the view is measured for this image.
                    mRectSelectView.setImageBitmap(bitmap);
                    mRectSelectView.setIsSelecting(true);
                    mRectSelectView.requestLayout();
                }
                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
       }else{

            ImageLoader.getInstance().loadImage(picPath,new ImageSize(600,1000),new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    showToastSafe("图片载入失败！",2000);
                    EditPortraitActivity.this.finish();
                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    mRectSelectView.setImageBitmap(bitmap);
                    mRectSelectView.setIsSelecting(true);
                    mRectSelectView.requestLayout();
                }
                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
       }
    }

    /**
     * Adds nothing beyond the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
    }


    /**
     * Every finish() call apart from the confirm path, such as after a load failure, reports
     * RESULT_CANCELED with no data.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_CANCELED);
        super.finish();
    }
}
