/* Host stand-in for ShareSDK (vendor-distributed, not served): the WechatMoments platform's name. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
