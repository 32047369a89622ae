/*
 * Stand-in for ShareSDK (a share service, not served): the name of a platform.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
