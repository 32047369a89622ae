/*
 * Stand-in for ShareSDK (a share service, not served): a platform to share to. The result of a
 * share reaches the listener later, on the main thread, as the service's would.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What is shared: a web page with its title, text, links and image. */
    public static class ShareParams {
        private String mUrl;

        public void setShareType(int type) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setTitleUrl(String url) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String url) {
        }

        public void setImageUrl(String url) {
        }

        public void setImageData(Bitmap image) {
        }
    }

    private final Throwable mUnavailable;
    private PlatformActionListener mListener;

    Platform(String name, Throwable unavailable) {
        mUnavailable = unavailable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(Platform.this, ACTION_SHARE, mUnavailable);
                }
            }
        });
    }
}
