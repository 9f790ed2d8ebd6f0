package com.belveren.yuedatravelcar.jpush;

/**
 * Helpers for push payloads.
 */
public class PushUtil {

    /** True for null, "" or only whitespace. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
