/* Stand-in for OkGo 2.x (not served): saves the response body to destFileDir/destFileName, reporting progress. */
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Main thread; sizes in bytes, progress 0..1, speed in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("cannot create " + dir);
        // A null destFileName throws here and fails the download; OkGo instead takes a name from
        // the response or URL when it is empty.
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        long done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= 200) {
                    lastReport = now;
                    report(done, total, now - start);
                }
            }
        }
        report(done, total, SystemClock.elapsedRealtime() - start);
        return file;
    }

    private void report(final long done, final long total, long elapsed) {
        final float progress = total > 0 ? done / (float) total : 0f;
        final long speed = elapsed > 0 ? done * 1000 / elapsed : done;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(done, total, progress, speed));
    }
}
