package com.belveren.yuedatravelcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the message and service tests. */
public final class MsgServiceTesting {

    /** The seed's user 10001 logged in: prefs, ServerApi and the token header. */
    public static void login() {
        Backend.get().find("users", "userId", "10001").addProperty("token", "t10001");
        RentalApplication app = (RentalApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, AppConstants.userIdKey, "10001");
        SharedPreferencesUtils.put(app, AppConstants.tokenKey, "t10001");
        ServerApi.USER_ID = "10001";
        ServerApi.TOKEN = "t10001";
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", "t10001");
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /** Runs the main looper until the app's calls have come back and nothing is left to run. */
    public static void settle() throws InterruptedException {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            boolean busy = calls.runningCallsCount() + calls.queuedCallsCount() + Backend.get().inFlight() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** The text of the last toast, the app's own toast layout included. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView custom = toast == null || toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.tv_content);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Picks an item of the action sheet (FlycoDialog stand-in) shown last. */
    public static void pickInSheet(int position) {
        ListView items = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(null, position, position);
    }

    private static ListView listIn(View v) {
        for (int i = 0; v instanceof ViewGroup && !(v instanceof ListView) && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    /** Opens the screen the app started last, with the app's Intent. */
    public static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }
}
