/* Stand-in for the zaldarix BLE car-control SDK (not served): its logger, over android.util.Log. */
package cn.zaldarix.ble_control.util;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
