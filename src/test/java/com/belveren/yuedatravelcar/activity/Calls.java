package com.belveren.yuedatravelcar.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.view.CodeView;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: wait for the app's calls to the backend stand-in, log in as the app does, read toasts. */
final class Calls {

    /** Runs the main looper until every call to the stand-in has come back and been handled. */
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

    /** Login screen: phone typed, "get code" opens the code screen, which has the stand-in send a code. */
    static LoginCodeActivity openCodeScreen(String mobile) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.tv_code).performClick();
        LoginCodeActivity screen = Robolectric.buildActivity(LoginCodeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        settle();
        return screen;
    }

    static void typeCode(LoginCodeActivity screen, String code) throws Exception {
        ((CodeView) screen.findViewById(R.id.verification_code)).setText(code);
        settle();
    }

    static void logIn(String mobile) throws Exception {
        typeCode(openCodeScreen(mobile), smsCode(mobile));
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
