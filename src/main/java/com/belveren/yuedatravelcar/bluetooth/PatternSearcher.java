/*
 * Returns the first match position searching from the start of data, building a new matcher on
 * every call.
 */
package com.belveren.yuedatravelcar.bluetooth;

/**
 * 在字节流中查找字节序列（KMP）
 */
public class PatternSearcher {

    public static int indexOf(byte[] data, byte[] pattern) {
        KmpMatcher matcher = new KmpMatcher();
        matcher.buildFailure(pattern);
        return matcher.indexOf(data, 0);
    }
}
