package com.belveren.yuedatravelcar.utils;

import android.content.Context;

/**
 * The app version the user skipped in the update popup.
 */
public class LFSpUtils {
    public static void setLastVersion(Context context, String version) {
        SharedPreferencesUtils.put(context, "last_version", version);
    }
}
