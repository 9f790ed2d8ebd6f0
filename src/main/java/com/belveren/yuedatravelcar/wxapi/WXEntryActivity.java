/*
 * Receives WeChat callbacks after a share. onCreate builds the IWXAPI and hands the launching
 * intent to handleIntent, which calls back onReq or onResp on this activity. onNewIntent does the
 * same for intents sent to a running instance. onResp turns the share result code into a toast,
 * and the two WechatHandlerActivity hooks react to messages WeChat sends to the app.
 * ResultHandler, given a message whose what is 1, reads authorization fields from it and opens
 * TripDetailsNewActivity.
 */
package com.belveren.yuedatravelcar.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.dashen.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belveren.yuedatravelcar.activity_new.TripDetailsNewActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 处理微信回调
 * 微信终端分享内容之后，通过回调通知分享结果
 */

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI wxApi;
    private ResultHandler handler; //返回结果的处理

    /**
     * 处理微信发出的向第三方应用请求app 分享
     *
     * @param wxMediaMessage
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null) {
            // The launch intent of the app's own package opens its launcher screen.
            Intent packageIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(packageIntent); //处理微信分享的来自第三方应用的消息方式
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // Only app-extension payloads are handled, their extInfo text shown as a toast; any other
        // media type is ignored.
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
                && wxMediaMessage.mediaObject instanceof WXAppExtendObject) { //处理微信分享合作方向第三方应用发起的消息
            WXAppExtendObject obj = (WXAppExtendObject) wxMediaMessage.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handler = new ResultHandler(this);
        // Exceptions from handleIntent are printed rather than thrown, so a failing intent does
        // not abort onCreate.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:  //0  成功展示操作结果
                ToastUtils.show(WXEntryActivity.this, "分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // -2  用户取消
                ToastUtils.show(WXEntryActivity.this, "分享取消");
                break;
            case BaseResp.ErrCode.ERR_COMM: //-1
            // ERR_COMM and every unlisted code share the error toast.
            default: // 其他错误码
                ToastUtils.show(WXEntryActivity.this, "分享出现错误");
                break;
        }
    }

    private static class ResultHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while messages are still queued on this
         * handler.
         */
        private final WeakReference<WXEntryActivity> activityRef;

        public ResultHandler(WXEntryActivity wxEntryActivity) {
            activityRef = new WeakReference<>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Bundle data;
            if (msg.what == 1) {
                data = msg.getData();
                //处理授权认证信息
                try {
                    // The "result" string must be JSON with openid, access_token, refresh_token
                    // and scope. Bad JSON or a missing key raises JSONException, which is only
                    // logged, so no activity is started.
                    JSONObject json = new JSONObject(data.getString("result"));
                    String openid = json.getString("openid");
                    String access_token = json.getString("access_token");
                    String refresh_token = json.getString("refresh_token");
                    String scope = json.getString("scope");
                    Intent userInfo = new Intent(activityRef.get(), TripDetailsNewActivity.class);
                    userInfo.putExtra("openId", openid);
                    userInfo.putExtra("accessToken", access_token);
                    userInfo.putExtra("refreshToken", refresh_token);
                    userInfo.putExtra("scope", scope);
                    activityRef.get().startActivity(userInfo);
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }
}
