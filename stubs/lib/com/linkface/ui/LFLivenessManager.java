/* Host stand-in for Linkface liveness (vendor SDK, not served): opens LFLivenessActivity, reports its result. */
package com.linkface.ui;

import android.content.Intent;

import com.linkface.sdk.detect.LivenessResult;

public class LFLivenessManager {
    private static final LFLivenessManager INSTANCE = new LFLivenessManager();
    private LFLivenessListener listener;

    public static LFLivenessManager getInstance() {
        return INSTANCE;
    }

    public void startDetect(LFLivenessBuilder builder, LFLivenessListener listener) {
        this.listener = listener;
        builder.activity.startActivity(new Intent(builder.activity, LFLivenessActivity.class)
                .putExtra("url", builder.url).putExtra("token", builder.token));
    }

    void finish(LivenessResult result) {
        LFLivenessListener current = listener;
        listener = null;
        if (current != null) {
            current.onDetectFinish(result);
        }
    }
}
