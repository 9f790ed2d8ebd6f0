package com.belveren.yuedatravelcar.utils;

/**
 * 整数解析
 */
public class IntegerUtils {

    /**
     * The int in s, or def when s is null or not an integer.
     */
    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
