/* Host stand-in for JPush 3.x (not served; no push server here): registration, alias and pushes delivered in-process. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Keeps the registration in memory; deliver broadcasts a notification or custom message to the
 * app's receivers, as the push server would.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static boolean debug;
    private static String registrationId = "";
    private static int nextId = 1;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
        log("init, registration id " + registrationId);
    }

    /** Empty until init has registered this device. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    /** Old alias API: the callback hears 0 (success) on the main thread. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        log("alias set to " + newAlias);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, newAlias, null);
                }
            }
        });
    }

    /** 3.x alias API: the result reaches the app's JPushMessageReceiver.onAliasOperatorResult. */
    public static void deleteAlias(Context context, int sequence) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra("code", 0);
        log("alias deleted");
        context.sendBroadcast(intent);
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        log("notification builder " + builderId + " set");
    }

    /**
     * What the push server would send (for a test or run): broadcasts action (ACTION_MESSAGE_RECEIVED,
     * ACTION_NOTIFICATION_RECEIVED or ACTION_NOTIFICATION_OPENED) with title, content (message or alert)
     * and extras (a JSON object) to the app's receivers. Returns false, sending nothing, before init.
     */
    public static boolean deliver(Context context, String action, String title, String content, String extras) {
        if (registrationId.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG_ID, String.valueOf(nextId));
        intent.putExtra(EXTRA_EXTRA, extras);
        if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_MESSAGE, content);
        } else {
            intent.putExtra(EXTRA_NOTIFICATION_ID, nextId);
            intent.putExtra(EXTRA_NOTIFICATION_TITLE, title);
            intent.putExtra(EXTRA_ALERT, content);
        }
        nextId++;
        context.sendBroadcast(intent);
        return true;
    }

    private static void log(String text) {
        if (debug) {
            Log.d("JPush", text);
        }
    }
}
