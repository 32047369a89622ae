/*
 * Stand-in for ShareSDK (a share service, not served): no WeChat client on the device.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat is not installed");
    }
}
