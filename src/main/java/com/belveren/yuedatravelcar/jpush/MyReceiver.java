/*
 * Handles JPush broadcasts by action: it logs registration, rich-push and connection events,
 * forwards custom messages to a local broadcast, and for notifications reads the JSON in the
 * extra. A received notification posts EventBus events built from its JumpKey, msgId and orderNo.
 * An opened notification starts a MainActivity-plus-target screen stack and posts a read event.
 * The fields hold values parsed from the most recent notification and are overwritten on each one.
 */
package com.belveren.yuedatravelcar.jpush;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.activity.AngelHistoryDetailsActivity;
import com.belveren.yuedatravelcar.activity.ChargeViolationActivity;
import com.belveren.yuedatravelcar.activity.CheckEvaluationActivity;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.activity.MyCreditActivity;
import com.belveren.yuedatravelcar.activity.MyTripActivity;
import com.belveren.yuedatravelcar.activity.NewWalletActivity;
import com.belveren.yuedatravelcar.activity.PrivilegeActivity;
import com.belveren.yuedatravelcar.activity.TrafficViolationActivity;
import com.belveren.yuedatravelcar.activity.UserWaitAnswerActivity;
import com.belveren.yuedatravelcar.activity.WishAngelTaskActivity;
import com.belveren.yuedatravelcar.activity.HelpListActivity;
import com.belveren.yuedatravelcar.activity_new.CouponsActivity;
import com.belveren.yuedatravelcar.activity_new.TripDetailsNewActivity;
import com.belveren.yuedatravelcar.activity_new.WebViewNewActivity;
import com.belveren.yuedatravelcar.net.result.JpushBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * These fields are rewritten by every notification broadcast and by jumpToPage, so a value
     * here only reflects the last notification parsed.
     */
    private int notificationId;
    private String extraJson;
    private JSONObject jumpJson;
    private String jumpKey;
    private String url;
    private String orderNo;
    private String msgId;

    /**
     * Builds a readable dump of every extra for logging: the notification id is read as an int,
     * the connection flag as a boolean, the EXTRA JSON is expanded key by key, and every other key
     * is read as a string. The bundle must be non-null, since its keySet is read first.
     */
    private static String buildExtrasString(Bundle bundle) {
        StringBuilder extrasBuilder = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                extrasBuilder.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                extrasBuilder.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is logged and skipped, so it adds no line to the dump.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    PushLogger.info("JIGUANG-Example", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each inner JSON entry is tagged with the outer EXTRA key; for example
                        // {"JumpKey":"order"} adds "key:cn.jpush.android.EXTRA, value: [JumpKey -
                        // order]".
                        extrasBuilder.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON only drops the EXTRA lines; the loop goes on with the remaining
                    // keys.
                    PushLogger.error("JIGUANG-Example", "Get message extra JSON error!");
                }

            } else {
                extrasBuilder.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return extrasBuilder.toString();
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // The full extras dump is logged for every action before dispatch.
        PushLogger.debug("JIGUANG-Example", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            PushLogger.debug("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            PushLogger.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // Custom messages are only logged and handed on; they post no EventBus event here.
            broadcastMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            PushLogger.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知");
            // A notification without an EXTRA string stops after the id is logged, so no EventBus
            // event is posted for it.
            notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            PushLogger.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            extraJson = bundle.getString("cn.jpush.android.EXTRA");
            if (extraJson == null) {
                return;
            }
            try {
                jumpJson = new JSONObject(extraJson);
                // getString throws if JumpKey or msgId is absent; the catch below then skips every
                // event for this notification.
                jumpKey = jumpJson.getString("JumpKey");
                msgId = jumpJson.getString("msgId");
                JpushBean jpushBean = new JpushBean();
                jpushBean.setJumpKey(jumpKey);
                jpushBean.setMsgId(msgId);
                // Order-related keys also need orderNo; a missing one throws before the
                // WISHSERVICE_MSG post. The long-rental and vehicle keys first post
                // long_car_refresh. Any other key goes straight to the general post.
                switch (jumpKey) {
                    case "freezeWishService"://抢单服务
                    case "wishAngleOrderService":
                    case "cancelService":
                    case "order":
                    case "returnOperationDetail":
                    case "creditOperationDetail":
                    case "answerServiceOrder":
                        orderNo = jumpJson.getString("orderNo");
                        jpushBean.setOrderNo(orderNo);
                        break;
                    case "alreadyDelivery":
                    case "longReturnCms":
                    case "longCancelCms":
                    case "saveVehicleInformation"://存车成功

                        EventBus.getDefault().post(new MessageEvent("long_car_refresh",""));
                        break;

                }

                // Posted for every notification whose JSON parsed, carrying the jump key, msgId
                // and, for the order group only, orderNo.
                EventBus.getDefault().post(new MessageEvent("WISHSERVICE_MSG",jpushBean));
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            PushLogger.debug("JIGUANG-Example", "[MyReceiver] 用户点击打开了通知");

            // The Handler is tied to the calling thread's looper, so re_locate is posted there one
            // second after the tap, whether or not navigation below succeeds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("re_locate","1"));//广播重新定位
                }
            }, 1000);

            // Without an EXTRA, no screen is started and no read event is posted, since both
            // happen only in jumpToPage.
            extraJson = bundle.getString("cn.jpush.android.EXTRA");
            if(extraJson!=null){
                try {
                    jumpToPage(context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            PushLogger.debug("JIGUANG-Example", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            PushLogger.warn("JIGUANG-Example", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            PushLogger.debug("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Parses the stored extra again and starts a two-screen stack: MainActivity with NEW_TASK
     * under the target screen picked by JumpKey. Back from the target therefore lands on
     * MainActivity. A missing JumpKey, msgId or case-specific field throws JSONException to
     * onReceive. That skips the launch and the read event.
     */
    private void jumpToPage(Context context) throws JSONException {

        jumpJson = new JSONObject(extraJson);
        jumpKey = jumpJson.getString("JumpKey");
        msgId = jumpJson.getString("msgId");
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent oneIntent = new Intent();

        // The same array object is reused by each case; only oneIntent's class and extras change
        // before startActivities.
        Intent[] maCtivities = {mainIntent, oneIntent};

        // A key matching no case starts nothing, but still reaches the read event below.
        if(jumpKey!=null){
            switch (jumpKey){
                case "home":
                    oneIntent.setClass(context, MainActivity.class);
                    context.startActivities(maCtivities);
                    break;
                case "order":
                    orderNo = jumpJson.getString("orderNo");
                    oneIntent.setClass(context, TripDetailsNewActivity.class);
                    oneIntent.putExtra("orderNo", orderNo);
                    oneIntent.putExtra("publishVehicleId", "0");
                    context.startActivities(maCtivities);
                    break;
                case "wallet":
                    oneIntent.setClass(context, NewWalletActivity.class);
                    context.startActivities(maCtivities);
                    break;
                case "coupon":
                    oneIntent.setClass(context, CouponsActivity.class);
                    oneIntent.putExtra("turnTag", "NewMenuFragment");
                    context.startActivities(maCtivities);
                    break;
                case "promotions":
                    oneIntent.setClass(context, PrivilegeActivity.class);
                    context.startActivities(maCtivities);
                    break;
                case "webView":
                    url = jumpJson.getString("url");
                    oneIntent.setClass(context, WebViewNewActivity.class);
                    oneIntent.putExtra("title", "活动详情");
                    oneIntent.putExtra("url", url);
                    // question_mask is true when the URL already has a query string; a URL with
                    // "?a=1" gives true, one without any "?" gives false.
                    oneIntent.putExtra("question_mask", url.contains("?"));
                    context.startActivities(maCtivities);
                    break;
                case "A":
                    oneIntent.setClass(context, HelpListActivity.class);
                    oneIntent.putExtra("type", "A");
                    context.startActivities(maCtivities);
                    break;
                case "violationList":
                    oneIntent.setClass(context, TrafficViolationActivity.class);
                    context.startActivities(maCtivities);
                    break;
                case "creditOperation":
                    // creditScore must be present and numeric, or getInt throws and nothing is
                    // launched.
                    int mCreditNum = jumpJson.getInt("creditScore");
                    oneIntent.setClass(context, MyCreditActivity.class);
                    oneIntent.putExtra("mCreditNum", mCreditNum);
                    context.startActivities(maCtivities);
                    break;
                case "creditOperationDetail":
                    orderNo = jumpJson.getString("orderNo");
                    oneIntent.setClass(context, CheckEvaluationActivity.class);
                    oneIntent.putExtra("orderNo",orderNo);
                    context.startActivities(maCtivities);
                    break;
                case "returnOperationDetail":
                    orderNo = jumpJson.getString("orderNo");
                    oneIntent.setClass(context, ChargeViolationActivity.class);
                    oneIntent.putExtra("orderNo",orderNo);
                    context.startActivities(maCtivities);
                    break;
                case "answerServiceOrder":
                    // When the wait-answer screen is already showing, no screen is started, but
                    // the read event is still posted.
                    if(!RentalApplication.isWaitAnswerShowing){
                        orderNo = jumpJson.getString("orderNo");
                        oneIntent.setClass(context, UserWaitAnswerActivity.class);
                        oneIntent.putExtra("angleServiceOrderNo",orderNo);
                        context.startActivities(maCtivities);
                        break;
                    }else {

                        break;
                    }

                case "freezeWishService"://抢单服务
                case "wishAngleOrderService":
                    orderNo = jumpJson.getString("orderNo");
                    oneIntent.setClass(context, WishAngelTaskActivity.class);
                    oneIntent.putExtra("angleServiceOrderNo",orderNo);
                    context.startActivities(maCtivities);

                    break;

                case "cancelService":
                    orderNo = jumpJson.getString("orderNo");
                    oneIntent.setClass(context, AngelHistoryDetailsActivity.class);
                    oneIntent.putExtra("ServiceOrderNo",orderNo);
                    context.startActivities(maCtivities);
                    break;

                case "discountsRemind":
                    oneIntent.setClass(context, MyTripActivity.class);
                    // discountsRemind opens the trip list at position 1 with the cancelRemind
                    // text; a missing cancelRemind throws before launch. disposeTrip below uses
                    // position 0 without extras.
                    oneIntent.putExtra("position",1);

                    oneIntent.putExtra("cancelRemind",jumpJson.getString("cancelRemind"));
                    context.startActivities(maCtivities);
                    break;

                case "disposeTrip":
                    oneIntent.setClass(context, MyTripActivity.class);
                    oneIntent.putExtra("position",0);

                    context.startActivities(maCtivities);
                    break;

                case "alreadyDelivery"://已交车

                case "longReturnCms"://长租还车成功

                case "longCancelCms"://长租完成已取消

                case "saveVehicleInformation"://存车成功

                    // These long-rental keys put a second MainActivity on top of the first.
                    oneIntent.setClass(context, MainActivity.class);
                    context.startActivities(maCtivities);
                    break;
            }
        }

        // Posted after every key, known or not, once JumpKey and msgId have parsed and no
        // case-specific read has thrown.
        EventBus.getDefault().post(new MessageEvent("JPUSH_MSG_READ",msgId));
    }

    //send msg to MainActivity
    private void broadcastMessage(Context context, Bundle bundle) {
        // Messages are sent on only while MainActivity is in the foreground; otherwise they are
        // dropped without logging.
        if (MainActivity.isInForeground){
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.belveren.yuedatravelcar.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // extras is attached only when it parses as a non-empty JSON object; invalid JSON is
            // ignored and the message is sent without it.
            if (!PushUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
