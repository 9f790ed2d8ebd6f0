/*
 * Writes the byte arrays of a liveness run into the liveness folder on external storage, after
 * clearing the frame_N.jpg files left by the previous run.
 */
package com.belveren.yuedatravelcar.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Keeps the key frames of the last liveness detection as liveness/frame_N.jpg on external storage.
 */
public class LiveResultUtils {

    public static void writeResultToFile(List<byte[]> frames) {
        if (frames == null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "liveness");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // Old frames are deleted first, so a run of 3 frames after a run of 5 leaves only frame_0
        // to frame_2 and no stale frame_3 or frame_4.
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) {
                String name = f.getName();
                if (f.isFile() && name.startsWith("frame_") && name.endsWith(".jpg")) {
                    f.delete();
                }
            }
        }
        for (int i = 0; i < frames.size(); i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "frame_" + i + ".jpg"))) {
                out.write(frames.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
