/*
 * Current Unix time in whole seconds, truncated to an int.
 */
package com.belveren.yuedatravelcar.bluetooth;

public class TimeUtil {
    public static int currentSeconds(){
        return (int) (System.currentTimeMillis() / 1000);
    }
}
