/* Host stand-in for Linkface liveness (vendor SDK, not served): a detection's activity, service URL and token. */
package com.linkface.ui;

import android.app.Activity;

public class LFLivenessBuilder {
    final Activity activity;
    final String url;
    final String token;

    public LFLivenessBuilder(Activity activity, String url, String token) {
        this.activity = activity;
        this.url = url;
        this.token = token;
    }
}
