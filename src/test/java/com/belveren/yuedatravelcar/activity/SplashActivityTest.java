/*
 * Drives the launch screen through its permission request and its first location fix, then checks
 * what it stores and where it goes next. The test reads the request the screen made, plants a GPS
 * fix that carries a city name, grants every requested permission and reports the grant back by
 * hand. It then lets delayed main-thread work run before checking the saved city, area id and
 * latitude, and that the home screen was started.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
    }

    /** The launcher asks for its permissions; once granted it locates the city, stores its area id, opens the home screen. */
    @Test
    public void asksPermissionsLocatesTheCityAndOpensMain() throws Exception {
        RentalApplication app = (RentalApplication) RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is granted yet, so setup leaves a pending request, and its permissions and
        // request code are reused below.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        Bundle place = new Bundle();
        // The city name rides in the fix's extras; the saved city name asserted below must match
        // this value.
        place.putString("city", "杭州市");
        fix.setExtras(place);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled before the fix is simulated.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Granting in the shadow only changes what permission checks report, and the test runner
        // does not deliver permission results by itself, so the callback is called directly with
        // every entry granted.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Advances the main looper clock by 500 ms so that work posted with a delay of up to that
        // long gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();

        SharedPreferences prefs = app.getPreferences();
        assertEquals("杭州市", prefs.getString(AppConstants.cityNameKey, ""));
        // The default of -1 makes a missing area id fail, rather than pass by matching a stored
        // value.
        assertEquals(3, prefs.getInt(AppConstants.cityAreaIdKey, -1));
        assertEquals("30.2741", prefs.getString("map_lat", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
