/*
 * Stand-in for ShareSDK (a share service, not served): the name of a platform.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
