/* Host stand-in for Linkface liveness (vendor SDK, not served): the outcome of one detection (1000 = passed). */
package com.linkface.sdk.detect;

import java.util.ArrayList;

public class LivenessResult {
    private final int errorCode;
    private final ArrayList<byte[]> frames;
    private final String livenessDataPath;

    public LivenessResult(int errorCode, ArrayList<byte[]> frames, String livenessDataPath) {
        this.errorCode = errorCode;
        this.frames = frames;
        this.livenessDataPath = livenessDataPath;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The key frames (JPEG bytes); null unless passed. */
    public ArrayList<byte[]> getFrameArrayList() {
        return frames;
    }

    /** The file holding the liveness data to upload; null unless passed. */
    public String getLivenessDataPath() {
        return livenessDataPath;
    }
}
