/* Host stand-in for Tencent Bugly crash reporting (its AAR carries native code and uploads to Bugly's servers,
   neither of which can run here): keeps the settings the app gives and reports nothing. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy userStrategy) {
        strategy = userStrategy;
    }

    public static class UserStrategy {
        private boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
