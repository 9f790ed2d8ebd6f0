/* Stand-in for the maker's helper library com.dashen.utils (not served), written from its callers. */
package com.dashen.utils;

import android.util.Log;

/**
 * Writes to logcat under the tag "LogUtils": d and debug at DEBUG, info, log and print at INFO,
 * e and error at ERROR.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    /** The lowest android.util.Log priority written; 0 writes everything. */
    public static int logLevel = Log.VERBOSE;

    public static void d(String msg) {
        write(Log.DEBUG, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, msg);
    }

    public static void log(String msg) {
        write(Log.INFO, msg);
    }

    public static void print(String msg) {
        write(Log.INFO, msg);
    }

    public static void e(String msg) {
        write(Log.ERROR, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, msg);
    }

    private static void write(int priority, String msg) {
        if (priority >= logLevel) {
            Log.println(priority, TAG, String.valueOf(msg));
        }
    }
}
