package com.belveren.yuedatravelcar.activity;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: run the main looper until the app's calls to the backend stand-in have all come back. */
final class Calls {

    static void settle() throws InterruptedException {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("calls still running");
    }

    /** The code the stand-in sent to mobile (printed to its log). */
    static String smsCode(String mobile) {
        return Backend.str(Backend.get().find("smsCodes", "mobile", mobile), "code");
    }

    /** Text of the latest toast, plain or with the app's own toast view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        return t.getView() != null ? ((TextView) t.getView().findViewById(R.id.tv_content)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }
}
