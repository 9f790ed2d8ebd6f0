/* Host stand-in for ShareSDK (vendor-distributed, not served; no share platforms here). */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {

    public static void initSDK(Context context) {
        Log.i("ShareSDK", "init for " + context.getPackageName());
    }
}
