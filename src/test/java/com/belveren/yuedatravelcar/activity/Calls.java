package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.view.CodeView;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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

    /** Runs the main looper until done holds (work on other threads, e.g. image compression, included). */
    static void until(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            settle();
        }
        settle();
    }

    /** Picks item of the app's "拍照 / 相册" action sheet (the latest dialog). */
    static void pick(int item) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, item, item);
    }

    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A photo on the device, as the gallery hands it back. */
    static Intent galleryPhoto(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(file));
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
