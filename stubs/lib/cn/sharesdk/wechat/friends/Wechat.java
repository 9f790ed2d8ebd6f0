/* Host stand-in for ShareSDK (vendor-distributed, not served): the Wechat platform's name. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
