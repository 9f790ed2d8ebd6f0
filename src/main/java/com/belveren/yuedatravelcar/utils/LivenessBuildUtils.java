package com.belveren.yuedatravelcar.utils;

import android.app.Activity;

import com.linkface.ui.LFLivenessBuilder;

/**
 * Settings of a Linkface liveness detection: the service URL and the token the backend issued.
 */
public class LivenessBuildUtils {

    public static LFLivenessBuilder getSettingBuilder(Activity activity, String url, String token) {
        return new LFLivenessBuilder(activity, url, token);
    }
}
