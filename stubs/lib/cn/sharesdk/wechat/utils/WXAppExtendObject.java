/* Host stand-in for ShareSDK's WeChat app-extend object (vendor-distributed, not served). */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
