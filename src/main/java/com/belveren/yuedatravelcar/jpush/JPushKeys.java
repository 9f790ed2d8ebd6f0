/*
 * Holds the sequence number for alias operations under several names, plus one shared instance
 * whose handlers receive push-service results. Each handler only writes the result at debug level
 * through PushLogger. Results therefore appear in the log only while debug logging is on, and
 * nothing else reacts to them.
 */
package com.belveren.yuedatravelcar.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * Sequence numbers of the JPush alias operations and the handler of their results, which
 * MyJPushMessageReceiver forwards here.
 */
public class JPushKeys {

    private static final String TAG = "JIGUANG-TagAliasHelper";

    /** Sequence of the alias operations; the other names below are the same sequence. */
    public static final int ALIAS_SEQUENCE = 1;
    /**
     * Every one of these names equals 1, so any of them matches the same operation, and changing
     * ALIAS_SEQUENCE changes them all.
     */
    public static final int ALIAS = ALIAS_SEQUENCE;
    public static final int alias = ALIAS_SEQUENCE;
    public static final int aliasKey = ALIAS_SEQUENCE;
    public static final int aliasSequence = ALIAS_SEQUENCE;
    public static final int jpushAlias = ALIAS_SEQUENCE;
    public static final int sequence = ALIAS_SEQUENCE;
    public static final int userAlias = ALIAS_SEQUENCE;

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final JPushKeys instance = new JPushKeys();

    public static JPushKeys getInstance() {
        return instance;
    }

    public void handleTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushLogger.debug(TAG, "tag operation result: " + jPushMessage);
    }

    public void handleCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushLogger.debug(TAG, "check tag operation result: " + jPushMessage);
    }

    public void handleAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushLogger.debug(TAG, "alias operation result: " + jPushMessage);
    }

    public void handleMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushLogger.debug(TAG, "mobile number operation result: " + jPushMessage);
    }
}
