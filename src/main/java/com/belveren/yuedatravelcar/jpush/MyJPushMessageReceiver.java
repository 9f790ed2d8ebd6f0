/*
 * Passes the results of JPush tag, tag-check, alias and mobile-number operations to the JPushKeys
 * singleton. Each override then calls the base receiver, so the shared handler always sees a
 * result before the superclass handles it.
 */
package com.belveren.yuedatravelcar.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver
        extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushKeys.getInstance().handleTagOperatorResult(context, jPushMessage);
        // Calling super after the handler keeps the base receiver's own processing for each
        // result.
        super.onTagOperatorResult(context,jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushKeys.getInstance().handleCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context,jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushKeys.getInstance().handleAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context,jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushKeys.getInstance().handleMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context,jPushMessage);
    }
}
