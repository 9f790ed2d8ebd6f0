/*
 * Follows an old-flow user's trip up to returning the car. Each test books car 5001, posts
 * OPEN_DOOR, confirms use on the detail screen and taps through the controller and trip screens.
 * The first test holds the lock button for five seconds of looper time, pays from the balance in
 * the popup and reaches the trip detail with the order at status 6. The second test clears the GPS
 * fix before the return screen opens and checks that the order stays at status 2.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReturnCarNewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Testing.oldFlowLogin();
    }

    @Test
    public void holdToReturnThenBalancePayLeadsToTheTrip() throws Exception {
        String orderNo = Testing.book(5001);
        // Posts the door command to the backend directly rather than through a screen, before the
        // detail screen is opened for confirm-use.
        Testing.post(ServerApi.Api.SEND_COMMAND, "userId", Testing.OLD_FLOW_USER, "orderNo", orderNo, "command", "OPEN_DOOR");
        tap(Testing.detail(orderNo).findViewById(R.id.btn_confirm_use));
        tap(next(CarControllerActivity.class).findViewById(R.id.open_car_rl));
        tap(next(TripGoingNewActivity.class).findViewById(R.id.open_car_rl));
        ReturnCarNewActivity returning = next(ReturnCarNewActivity.class);
        assertEquals("中山北路", ((TextView) returning.findViewById(R.id.tv_address)).getText().toString());
        View hold = returning.findViewById(R.id.lock_car_rl);
        // A hold is simulated as a down event at time 0 and five seconds of idle main looper, so
        // delayed callbacks run. An up event stamped 5000 ms follows.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();

        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pay.findViewById(R.id.rb_balance));
        tap(pay.findViewById(R.id.tv_confirm));
        settle();
        // 179.0 is the balance after the trip's charge is taken from it. The 0.001 tolerance
        // absorbs floating-point rounding.
        assertEquals(179.0, Backend.dbl(Backend.get().find("users", "userId", Testing.OLD_FLOW_USER), "balance", 0), 0.001);
        // The dialog shown after paying must be confirmed to open the trip detail. The status 6
        // check comes after that.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        next(TripDetailNewActivity.class);
        assertEquals(6, Backend.integer(Backend.get().find("orders", "orderNo", orderNo), "status", 0));
    }

    @Test
    public void aFailedFixOnOpeningReturnsNothingWithoutTheHold() throws Exception {
        String orderNo = Testing.book(5001);
        Testing.post(ServerApi.Api.SEND_COMMAND, "userId", Testing.OLD_FLOW_USER, "orderNo", orderNo, "command", "OPEN_DOOR");
        tap(Testing.detail(orderNo).findViewById(R.id.btn_confirm_use));
        tap(next(CarControllerActivity.class).findViewById(R.id.open_car_rl));
        TripGoingNewActivity trip = next(TripGoingNewActivity.class);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The location is set to null before the tap, so the return screen opens without a
        // location fix.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null); // the phone's fix is lost
        tap(trip.findViewById(R.id.open_car_rl));
        next(ReturnCarNewActivity.class);
        settle();
        // settle() lets the return screen's queued work run. The order still holds status 2,
        // because no return was made.
        assertEquals(2, Backend.integer(Backend.get().find("orders", "orderNo", orderNo), "status", 0));
    }
}
