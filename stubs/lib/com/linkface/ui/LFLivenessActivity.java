/* Host stand-in for Linkface's camera detection screen (vendor SDK, not served; no camera here). */
package com.linkface.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.linkface.sdk.detect.LivenessResult;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** A plain Activity; a test hands in the detection outcome with finishDetect. Back reports 1006 (interrupted). */
public class LFLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText("请正对屏幕");
        setContentView(tip);
    }

    /**
     * Ends the detection with errorCode (1000 passed, 1001 camera failed, 1006 interrupted, 1007 several
     * faces, 1008 face lost, 1009 timeout). On 1000 the frames are written, length-prefixed, to the
     * liveness data file. An unwritable file reports 1001.
     */
    public void finishDetect(int errorCode, ArrayList<byte[]> frames) {
        LivenessResult result = new LivenessResult(errorCode, null, null);
        if (errorCode == 1000) {
            File file = new File(getCacheDir(), "liveness.data");
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                for (byte[] frame : frames) {
                    out.writeInt(frame.length);
                    out.write(frame);
                }
                result = new LivenessResult(1000, frames, file.getAbsolutePath());
            } catch (IOException e) {
                result = new LivenessResult(1001, null, null);
            }
        }
        finish();
        LFLivenessManager.getInstance().finish(result);
    }

    @Override
    public void onBackPressed() {
        finishDetect(1006, null);
    }
}
