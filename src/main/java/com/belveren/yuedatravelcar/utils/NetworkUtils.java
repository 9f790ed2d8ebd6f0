/*
 * True when NetBroadcastReceiver reports any connected network, wifi or otherwise.
 */
package com.belveren.yuedatravelcar.utils;

import android.content.Context;

/**
 * 网络是否可用
 */
public class NetworkUtils {

    public static boolean isNetWorkAvailable(Context context) {
        return NetBroadcastReceiver.getNetState(context) != NetBroadcastReceiver.NETWORK_NONE;
    }
}
