/*
 * Stand-in for ShareSDK (a share service, not served): the name of a platform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
