/* Host stand-in for ShareSDK's WechatHandlerActivity (vendor-distributed, not served; no WeChat app here): a screen
   with no view of its own that closes once it has handed WeChat's result on (the subclass's onCreate/onNewIntent). */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    /** WeChat asks this app for content to share. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks this app to show a message shared from it. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }

    /** Runs after onCreate or onNewIntent has handed the result on: the screen closes, back to the app. */
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
