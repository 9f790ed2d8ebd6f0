/*
 * Launches in-app payments. Each public wxPay overload takes a different payment response bean and
 * passes its nested parameter object to one of two private wxPay methods. Those copy the fields
 * into a WeChat PayReq through sendPayReq. aliPay runs Alipay's blocking PayTask on a worker
 * thread and posts the result map to the caller's handler. All work is static; the lazily created
 * instance holds no state.
 */
package com.belveren.yuedatravelcar.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dashen.dependencieslib.bean.WxPayBean;
import com.dashen.dependencieslib.bean.WxPayInfo;
import com.dashen.dependencieslib.bean.WxPayMap;
import com.dashen.dependencieslib.pay.PayInfo;
import com.dashen.dependencieslib.pay.PayParams;
import com.dashen.dependencieslib.pay.WXPayInfo;
import com.dashen.dependencieslib.pay.WXPayReq;
import com.dashen.dependencieslib.pay.WxPayReq;
import com.dashen.utils.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Starts a WeChat Pay or Alipay payment with what the pay request answered. The WeChat result comes back
 * through wxapi.WXPayEntryActivity, the Alipay result to the caller's handler as what 1, obj the result map
 * (resultStatus "9000" = paid).
 */
public class NewPayUtils {

    private static NewPayUtils newPayUtils;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized NewPayUtils getNewPayUtils() {
        if (newPayUtils == null) {
            newPayUtils = new NewPayUtils();
        }
        return newPayUtils;
    }

    /**
     * The two-argument overloads pass null as extData, so their requests carry no caller data.
     */
    public static void wxPay(Activity activity, WxPayReq payReq) {
        wxPay(activity, payReq.getParams(), null);
    }

    public static void wxPay(Activity activity, PayParams payParams) {
        wxPay(activity, payParams.getInfo(), null);
    }

    public static void wxPay(Activity activity, WxPayMap payMap) {
        wxPay(activity, payMap.getResultMap(), null);
    }

    public static void wxPay(Activity activity, PayInfo payInfo, String extData) {
        wxPay(activity, payInfo.getWxPayParams(), extData);
    }

    public static void wxPay(Activity activity, WXPayReq payReq, String extData) {
        wxPay(activity, payReq.getParams(), extData);
    }

    public static void wxPay(Activity activity, WXPayInfo payInfo, String extData) {
        wxPay(activity, payInfo.getResultMap(), extData);
    }

    public static void wxPay(Activity activity, WxPayInfo payInfo, String extData) {
        wxPay(activity, payInfo.getResultMap(), extData);
    }

    public static void wxPay(Activity activity, WxPayBean payBean, String extData) {
        wxPay(activity, payBean.getResultMap(), extData);
    }

    /**
     * The two private overloads differ only in the getter names of the bean they read. The
     * argument order must match sendPayReq's parameters, because they are all Strings and a swap
     * would still compile.
     */
    private static void wxPay(Activity activity, WxPayReq.Params p, String extData) {
        sendPayReq(activity, p.getAppId(), p.getPartnerId(), p.getPrepayId(), p.getPackageValue(),
                p.getNonceStr(), p.getTimestamp(), p.getSign(), extData);
    }

    private static void wxPay(Activity activity, WxPayBean.ResultMapBean p, String extData) {
        sendPayReq(activity, p.getAppid(), p.getPartnerid(), p.getPrepayid(), p.getPackageX(),
                p.getNoncestr(), p.getTimestamp(), p.getSign(), extData);
    }

    /** Hands the request to the WeChat app; without it sendReq does nothing and the order stays unpaid. */
    private static void sendPayReq(Activity activity, String appId, String partnerId, String prepayId,
                                   String packageValue, String nonceStr, String timeStamp, String sign, String extData) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // Registers the appId from the pay response before sendReq, since the WeChat SDK expects
        // the app to be registered before it accepts a request.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        req.extData = extData;
        // sendReq's boolean only tells whether WeChat accepted the request, not whether the
        // payment went through; it is only logged, and the outcome arrives later.
        LogUtils.debug("wxPay prepayId=" + prepayId + " sent=" + api.sendReq(req));
    }

    /** Pays the order string with Alipay; the result map reaches the handler as message what 1. */
    public static void aliPay(final Activity activity, final String orderInfo, final Handler handler) {
        // PayTask.payV2 blocks until the user finishes in Alipay, so it runs off the main thread;
        // the handler then delivers the result on its own looper's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument, true, lets Alipay show its loading indicator while it
                // starts.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

}
