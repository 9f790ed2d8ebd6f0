package com.belveren.yuedatravelcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the long-rent tests. */
public final class LongRentTesting {

    /** The seed's user 10001, logged in as an SMS login leaves it: prefs, ServerApi and the token header. */
    public static void login() {
        Backend.get().find("users", "userId", "10001").addProperty("token", "t10001");
        RentalApplication app = (RentalApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, AppConstants.userIdKey, "10001");
        SharedPreferencesUtils.put(app, AppConstants.tokenKey, "t10001");
        ServerApi.USER_ID = "10001";
        ServerApi.TOKEN = "t10001";
        app.onLoginSuccess();
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", "t10001");
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /** Runs the main looper until the app's calls to the stand-in have come back. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            while (Backend.get().inFlight() > 0 || System.currentTimeMillis() - Backend.get().lastRequest() < 200) {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the app started last, with the app's Intent. */
    public static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Turns the months wheel the screen put over its content to the given length and confirms it. */
    public static void pick(Activity screen, int months) {
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        wheel(picker).setValue(months - 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The row at the list's adapter position (an LRecyclerView counts its refresh header as 0), scrolled to. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
