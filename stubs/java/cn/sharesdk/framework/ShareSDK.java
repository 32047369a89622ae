/*
 * Stand-in for ShareSDK (a share service, not served): hands out the platforms the app shares to.
 * This device has no WeChat client and no Weibo account, so their shares report an error.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class ShareSDK {
    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        if (sContext == null) {
            throw new IllegalStateException("ShareSDK.initSDK was not called");
        }
        if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            return new Platform(name, new WechatClientNotExistException());
        }
        if (SinaWeibo.NAME.equals(name)) {
            return new Platform(name, new IllegalStateException("no Weibo account signed in on this device"));
        }
        throw new IllegalArgumentException("unknown platform " + name);
    }
}
