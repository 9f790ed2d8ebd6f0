/* Host stand-in for ShareSDK's WechatHandlerActivity (vendor-distributed, not served; no WeChat app here). */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    /** WeChat asks this app for content to share. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks this app to show a message shared from it. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
