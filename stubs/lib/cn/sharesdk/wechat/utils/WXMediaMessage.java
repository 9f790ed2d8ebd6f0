/* Host stand-in for ShareSDK's WeChat message (vendor-distributed, not served). */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
