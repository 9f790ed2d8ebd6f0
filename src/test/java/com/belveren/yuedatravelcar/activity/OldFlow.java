package com.belveren.yuedatravelcar.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belveren.yuedatravelcar.HourTesting;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps of the older rental flow's tests: a verified user (20001) logged in near branch 101, the next screen. */
final class OldFlow {

    static final String USER = "20001";

    static JsonObject login() {
        Backend.get().reset();
        return HourTesting.newUser(USER);
    }

    /** Opens the screen the app started last, with the app's Intent, once its calls have come back. */
    static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Calls.settle();
        return activity;
    }

    /** The order detail as the order screen opens it for a booked order. */
    static OrderDetailActivity detail(String orderNo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderNo", orderNo).putExtra("flag", 1).putExtra("status", 1).putExtra("orderType", 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Calls.settle();
        return detail;
    }

    /** The user's booked order of the car, as its order screen makes it (INSERT_ORDER); its orderNo. */
    static String book(int publishVehId) throws Exception {
        return HourTesting.post(ServerApi.Api.INSERT_ORDER, "userId", USER, "publishVehId", publishVehId,
                "rentType", "0", "takeTime", "2024-06-01 10:00:00", "returnTime", "2024-06-01 10:30:00")
                .get("orderNo").getAsString();
    }
}
