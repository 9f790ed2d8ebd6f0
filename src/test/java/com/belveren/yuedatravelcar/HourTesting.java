package com.belveren.yuedatravelcar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the hourly-rental tests. */
public final class HourTesting {

    /** A new user whose identity the operator has verified, logged in as an SMS login leaves him, his phone near branch 101. */
    public static JsonObject newUser(String userId) {
        String token = "t" + userId;
        JsonObject u = Backend.get().insert("users", Backend.obj("userId", userId, "mobile", "139" + userId,
                "token", token, "user_name", "李四", "identityNo", "330102199202023456", "is_verfied", 2, "balance", 200.0));
        RentalApplication app = (RentalApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, AppConstants.userIdKey, userId);
        SharedPreferencesUtils.put(app, AppConstants.tokenKey, token);
        ServerApi.USER_ID = userId;
        ServerApi.TOKEN = token;
        ServerApi.USER_NAME = "";
        ServerApi.ID_ENTITY_NO = "";
        app.onLoginSuccess();
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", token);
        OkGo.getInstance().addCommonHeaders(headers);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2800);
        fix.setLongitude(120.1645);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        SharedPreferencesUtils.put(app, "map_lat", "30.2800");
        SharedPreferencesUtils.put(app, "map_lng", "120.1645");
        try {
            // ButterKnife lets clicks through again by a main-looper post; one that an earlier test left unrun never comes
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return u;
    }

    /** What an earlier screen posts to the stand-in (e.g. the order its car detail creates); the reply's data. */
    public static JsonObject post(ServerApi.Api api, Object... kv) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), Backend.obj(kv).toString());
        String reply = new OkHttpClient().newCall(new Request.Builder().url(Backend.get().url(api.toString()))
                .post(body).build()).execute().body().string();
        JsonObject o = new JsonParser().parse(reply).getAsJsonObject();
        return o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
    }

    /** The user's order of the car, as its detail screen makes it; its orderNo. */
    public static String order(String userId, int publishVehId) throws Exception {
        return post(ServerApi.Api.NEW_ORDER_INSERTORDER, "userId", userId, "publishVehId", publishVehId, "rentType", "0")
                .get("orderNo").getAsString();
    }

    /** The order's car picked up (its door opened by the pick-up screen) and, when returned, given back. */
    public static void drive(String userId, String orderNo, boolean returned) throws Exception {
        post(ServerApi.Api.NEW_SEND_COMMAND, "userId", userId, "orderNo", orderNo, "command", "OPEN_DOOR");
        if (returned) {
            post(ServerApi.Api.NEW_RETURN_CAR, "userId", userId, "orderNo", orderNo);
        }
    }

    /** Presses and holds the view for four seconds, as the hold-to-open and hold-to-return buttons want. */
    public static void hold(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
