/*
 * Routes log lines to android.util.Log behind the RentalApplication.allowDebugLog switch: debug,
 * info and warn are dropped while it is false, and log and debug both go through d.
 */
package com.belveren.yuedatravelcar.jpush;

import android.util.Log;

import com.belveren.yuedatravelcar.RentalApplication;

/**
 * Log helper for push and device traces; silent when RentalApplication.allowDebugLog is off.
 */
public class PushLogger {

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (RentalApplication.allowDebugLog) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (RentalApplication.allowDebugLog) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (RentalApplication.allowDebugLog) Log.w(tag, msg);
    }

    /**
     * Unlike the others, it writes even when debug logging is off.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
