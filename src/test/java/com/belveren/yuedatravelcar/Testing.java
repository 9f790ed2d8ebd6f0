package com.belveren.yuedatravelcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.LoginCodeActivity;
import com.belveren.yuedatravelcar.activity.OrderDetailActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.view.CodeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared test steps: wait for the app's calls to the backend stand-in, log in as the app does, open the next screen, read toasts and lists. */
public final class Testing {

    /** The older rental flow's verified user, logged in near branch 101 by {@link #oldFlowLogin()}. */
    public static final String OLD_FLOW_USER = "20001";

    /** Runs the main looper until the app's calls to the stand-in (and its payment threads) have come back and nothing is left to run. */
    public static void settle() throws InterruptedException {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0, quiet = 0; quiet < 3; i++) {
            if (i == 500) {
                throw new AssertionError("calls still running");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            boolean busy = calls.runningCallsCount() + calls.queuedCallsCount() + Backend.get().inFlight() > 0
                    || System.currentTimeMillis() - Backend.get().lastRequest() < 200
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (work on other threads, e.g. image compression, included). */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            settle();
        }
        settle();
    }

    /** The seed's user 10001, logged in as an SMS login leaves it: prefs, ServerApi and the token header. */
    public static void login() {
        Backend.get().find("users", "userId", "10001").addProperty("token", "t10001");
        signIn("10001", "t10001");
    }

    private static void signIn(String userId, String token) {
        RentalApplication app = (RentalApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, AppConstants.userIdKey, userId);
        SharedPreferencesUtils.put(app, AppConstants.tokenKey, token);
        ServerApi.USER_ID = userId;
        ServerApi.TOKEN = token;
        app.onLoginSuccess();
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", token);
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /** A new user whose identity the operator has verified, logged in as an SMS login leaves him, his phone near branch 101. */
    public static JsonObject newUser(String userId) {
        String token = "t" + userId;
        JsonObject u = Backend.get().insert("users", Backend.obj("userId", userId, "mobile", "139" + userId,
                "token", token, "user_name", "李四", "identityNo", "330102199202023456", "is_verfied", 2, "balance", 200.0));
        RentalApplication app = (RentalApplication) RuntimeEnvironment.getApplication();
        ServerApi.USER_NAME = "";
        ServerApi.ID_ENTITY_NO = "";
        signIn(userId, token);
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

    /** The older rental flow's user logged in on a fresh seed. */
    public static JsonObject oldFlowLogin() {
        Backend.get().reset();
        return newUser(OLD_FLOW_USER);
    }

    /** Login screen: phone typed, "get code" opens the code screen, which has the stand-in send a code. */
    public static LoginCodeActivity openCodeScreen(String mobile) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        tap(login.findViewById(R.id.tv_code));
        LoginCodeActivity screen = Robolectric.buildActivity(LoginCodeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        settle();
        return screen;
    }

    public static void typeCode(LoginCodeActivity screen, String code) throws Exception {
        ((CodeView) screen.findViewById(R.id.verification_code)).setText(code);
        settle();
    }

    public static void logIn(String mobile) throws Exception {
        typeCode(openCodeScreen(mobile), smsCode(mobile));
    }

    /** The code the stand-in sent to mobile (printed to its log). */
    public static String smsCode(String mobile) {
        return Backend.str(Backend.get().find("smsCodes", "mobile", mobile), "code");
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

    /** The older flow user's booked order of the car, as its order screen makes it (INSERT_ORDER); its orderNo. */
    public static String book(int publishVehId) throws Exception {
        return post(ServerApi.Api.INSERT_ORDER, "userId", OLD_FLOW_USER, "publishVehId", publishVehId,
                "rentType", "0", "takeTime", "2024-06-01 10:00:00", "returnTime", "2024-06-01 10:30:00")
                .get("orderNo").getAsString();
    }

    /** The order detail as the order screen opens it for a booked order. */
    public static OrderDetailActivity detail(String orderNo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderNo", orderNo).putExtra("flag", 1).putExtra("status", 1).putExtra("orderType", 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    /** Opens the screen the app started last, with the app's Intent, once its calls have come back. */
    public static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        return nextScreen(screen).get();
    }

    /** As {@link #next}, with the screen's controller, to take it through pause, resume and stop as the user does. */
    public static <T extends Activity> ActivityController<T> nextScreen(Class<T> screen) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    /** Taps the view as a finger does: scrolled into sight, a touch at its centre sent to its window; what has no size can't be hit. */
    public static void tap(View v) throws InterruptedException {
        if (v.getWidth() == 0 || v.getHeight() == 0 || !v.isShown()) {
            throw new AssertionError("a finger can't hit " + v + ": " + v.getWidth() + "x" + v.getHeight());
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled to first, as a finger does
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Opens the home screen's drawer with its menu icon, as the user does, to the frame its slide ends on. */
    public static void openMenu(Activity main) throws InterruptedException {
        tap(main.findViewById(R.id.iv_menu));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.drawer_layout).computeScroll(); // the frame the slide ends on: Robolectric draws none
        settle();
    }

    /** Presses and holds the view for four seconds, as the hold-to-open and hold-to-return buttons want. */
    public static void hold(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Turns the months wheel the screen put over its content to the given length and confirms it. */
    public static void pick(Activity screen, int months) throws InterruptedException {
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        find(picker, NumberPicker.class).setValue(months - 1);
        tap(picker.findViewById(R.id.tv_confirm));
    }

    /** Picks an item of the action sheet (FlycoDialog stand-in, e.g. the app's "拍照 / 相册") shown last; one it doesn't list can't be picked. */
    public static void pickInSheet(int position) {
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        if (position >= items.getCount()) {
            throw new AssertionError("the sheet lists " + items.getCount() + " items, no item " + position);
        }
        items.performItemClick(null, position, position);
    }

    private static <V extends View> V find(View v, Class<V> type) {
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

    /** The row at the list's adapter position (an LRecyclerView counts its refresh header as 0), scrolled to. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** All texts shown under v, one a line. */
    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The text of the last toast, plain or with the app's own toast layout; null when none was shown. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView custom = toast == null || toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.tv_content);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Whether the app's loading (LoadingHelper's ProgressDialog) is showing. */
    public static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** A photo on the device, as the gallery hands it back. */
    public static Intent galleryPhoto(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Taps the list's row shown at position as a finger does; a list clicks a row once its press has shown. */
    public static void tapRow(ListView list, int position) throws InterruptedException {
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        settle();
    }
}
