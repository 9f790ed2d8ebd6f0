/* Driver of the README's start command: backend stand-in on loopback, the manifest's LAUNCHER activity started
   under Robolectric, the started activities followed, and the screen reached printed. Run: mvn test -Dtest=StartApp */
package com.belveren.yuedatravelcar.backend;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Before the application is created, so that NetManager reads the stand-in's URL. */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.out.println("backend: " + Backend.start() + " (" + Backend.PROPERTY + ")");
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();

        // The host's part: the user grants what the app asks (answer), the device has a fix in the first open city.
        JsonObject city = Backend.get().where("cities", "open", "1").get(0);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Backend.dbl(city, "lat", 0));
        fix.setLongitude(Backend.dbl(city, "lng", 0));
        fix.setAccuracy(10);
        Bundle place = new Bundle(); // what AMap's reverse geocoding adds to a fix (AMapLocation stand-in reads it)
        place.putString("city", Backend.str(city, "cityName"));
        fix.setExtras(place);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no LAUNCHER activity in the manifest");
        }
        launcher.setClassName(app, found.get(0).activityInfo.name);
        launch(launcher, lm, fix);

        // Drive: run what is due, let OkHttp's calls come back, follow started activities, move the clock on.
        long quietSince = SystemClock.uptimeMillis();
        long deadline = quietSince + 120000;
        while (SystemClock.uptimeMillis() - quietSince < 5000 && SystemClock.uptimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            waitForBackend();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                answer(app);
                quietSince = SystemClock.uptimeMillis();
            } else if (next != null) {
                launch(next, lm, fix);
                quietSince = SystemClock.uptimeMillis();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
        }
        print(top());
        Backend.stop();
    }

    private void launch(Intent intent, LocationManager lm, Location fix) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                System.out.println("started (not resolved): " + intent);
                return;
            }
            intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        System.out.println("started: " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        simulate(lm, fix);
        // Robolectric's setup() runs the activity through create, start, resume and becoming
        // visible in one call, unlike a device, where the system schedules each of those steps.
        // The location fix is simulated just before and just after this call, so listeners that
        // the activity registers during setup also receive a fix.
        started.add(Robolectric.buildActivity(cls, intent).setup());
        simulate(lm, fix);
    }

    /** The user allows all that the top screen asks; Android grants only what the manifest declares. */
    private void answer(Application app) throws Exception {
        Activity a = top();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean granted = declared.contains(asked.requestedPermissions[i]);
            if (granted) {
                shadowOf(app).grantPermissions(asked.requestedPermissions[i]);
            }
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        System.out.println("asked: " + Arrays.toString(asked.requestedPermissions) + " -> " + Arrays.toString(results));
        // Unlike Android, no permission dialog is shown and the user is never asked. The result
        // goes straight to the top activity's callback, with the request code it asked with and
        // the grants decided above.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The device's fix: last known location, and a new fix for listeners registered since. */
    private static void simulate(LocationManager lm, Location fix) {
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
    }

    /** Real time for the app's calls to reach the stand-in and their answers to be posted back. */
    private static void waitForBackend() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        Thread.sleep(50);
        while (System.currentTimeMillis() < end
                && (Backend.get().inFlight() > 0 || System.currentTimeMillis() - Backend.get().lastRequest() < 300)) {
            Thread.sleep(50);
        }
    }

    /** The last started activity still alive. */
    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        throw new AssertionError("every started activity has finished");
    }

    private static void print(Activity a) {
        System.out.println("=== screen: " + a.getClass().getName());
        List<String> texts = new ArrayList<>();
        texts(a.getWindow().getDecorView(), texts);
        for (String t : texts) {
            System.out.println("  " + t);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("=== dialog: " + d.getClass().getName());
            texts.clear();
            texts(d.getWindow().getDecorView(), texts);
            for (String t : texts) {
                System.out.println("  " + t);
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("=== last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof MapView) {
            for (Marker m : ((MapView) v).getMap().getMapScreenMarkers()) {
                out.add("[map marker " + m.getPosition().latitude + "," + m.getPosition().longitude + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }
}
