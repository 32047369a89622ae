/*
 * Singleton wrapper around ShareSDK that builds webpage share parameters, sends them to a named
 * platform and turns the platform's result into a toast. Each share method registers this object
 * as the platform's action listener. onComplete, onCancel and onError pack a result code (1
 * success, 3 cancel, 2 error) and the action into a Message, which goes to UIHandler with this as
 * callback; handleMessage then picks the toast text from that code. Strings and toasts use the
 * context from the latest getInstance call.
 */
package com.lanrazo.jobtool.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lanrazo.jobtool.R;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * Description: 一键分享
 * <p/>
 */
public class ShareUtils implements PlatformActionListener, Handler.Callback {
    private static final String TAG = "ShareUtils";
    private Context mContext;

    private ShareUtils(Context context) {
        mContext = context;
    }

    private static ShareUtils mShareUtils = null;
    /**
     * Link used as the target of the invite-friends share.
     */
    private static final String INVITE_FRIEND_DOWNLOAD_URL = "http://www.baidu.com";//APP下载地址

    /**
     * Synchronized so concurrent first calls create one instance; ShareSDK is initialised only on
     * that first creation, and later calls just swap in the new context.
     */
    public synchronized static ShareUtils getInstance(Context context) {
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils(context);
            ShareSDK.initSDK(context);
        } else {
            mShareUtils.mContext = context;
        }

        return mShareUtils;
    }

    /**
     * 一键分享
     *
     * @param url      网页地址
     * @param imageUrl 图片地址
     * @param title    分享标题
     * @param desc     分享描述
     * @param platform 分享平台名称
     */
    public void Share(String url,String imageUrl,String title, String desc, String platform) {
        Platform.ShareParams sp = getShareParams(title,desc, url);
        // The image URL is added after the shared web params; a null imageUrl is passed through
        // unchecked.
        sp.setImageUrl(imageUrl);

        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }

    /**
     * 一键分享到微博，分享文字由标题和网页地址拼成
     */
    public void ShareToSina(String url, String imageUrl, String title, String desc, String platform) {
        Platform.ShareParams sp = getShareParams(title,title + url + "分享自 @example_account", url);
        sp.setImageUrl(imageUrl);

        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }


    /**
     * 一键分享邀请好友信息
     */
    public void Share(String platform ){
        // Title and text come from string resources and the target is the fixed download link; no
        // image is set.
        Platform.ShareParams sp = getShareParams(mContext.getString(R.string.share_invite_friend_title),mContext.getString(R.string.share_invite_friend_message), INVITE_FRIEND_DOWNLOAD_URL);

        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }

    /**
     * 获取图片分享参数
     *
     * @return 分享参数
     */
    @SuppressWarnings("unused")
    private Platform.ShareParams getShareParams(String title, String desc,Bitmap imgData, String webUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(1);
        // Only the later setShareType call takes effect, so the type is SHARE_WEBPAGE, as in the
        // overload below.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(desc);
        sp.setUrl(webUrl);
        // Title URL and site URL both copy the page URL, and the site name is the app name string.
        sp.setTitleUrl(sp.getUrl());
        sp.setSite(mContext.getString(R.string.app_name));
        sp.setSiteUrl(sp.getUrl());
        sp.setImageData(imgData);
        return sp;
    }

    /**
     * 获取网页分享参数
     *
     * @param title  分享标题
     * @param desc   分享描述
     * @param webUrl 网页地址
     * @return 分享参数
     */
    private Platform.ShareParams getShareParams(String title, String desc, String webUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(2);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(desc);
        sp.setUrl(webUrl);
        sp.setTitleUrl(sp.getUrl());
        sp.setSite(mContext.getString(R.string.app_name));
        sp.setSiteUrl(sp.getUrl());
        return sp;
    }

    @Override
    public boolean handleMessage(Message msg) {
        actionToString(msg.arg2);
        String text;
        switch (msg.arg1){
            case 1: // 成功
                text = mContext.getString(R.string.share_dialog_success);
                break;
            case 2: // 失败
                // In the error case msg.obj is the Throwable from onError, matched by simple class
                // name; both WeChat cases show the same client-unavailable text.
                if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                    text = mContext.getString(R.string.wechat_client_inavailable);
                }else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())){
                    text = mContext.getString(R.string.wechat_client_inavailable);
                } else{
                    text = mContext.getString(R.string.share_dialog_failed);
                }
                break;
            case 3: // 取消
                text = mContext.getString(R.string.share_dialog_cancel);
                break;
            default:
                // Any other code shows no toast.
                return false;
        }
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        // The stack trace is printed, and the Throwable rather than the platform goes in msg.obj
        // so that handleMessage can inspect its class.
        t.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);

    }

    /**
     * Maps a Platform action constant to its name, returning UNKNOWN for any other value.
     */
    public static String actionToString(int action) {
        switch (action) {
            case Platform.ACTION_AUTHORIZING:
                return "ACTION_AUTHORIZING";
            case Platform.ACTION_GETTING_FRIEND_LIST:
                return "ACTION_GETTING_FRIEND_LIST";
            case Platform.ACTION_FOLLOWING_USER:
                return "ACTION_FOLLOWING_USER";
            case Platform.ACTION_SENDING_DIRECT_MESSAGE:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case Platform.ACTION_TIMELINE:
                return "ACTION_TIMELINE";
            case Platform.ACTION_USER_INFOR:
                return "ACTION_USER_INFOR";
            case Platform.ACTION_SHARE:
                return "ACTION_SHARE";
            default: {
                return "UNKNOWN";
            }
        }
    }
}
