/*
 * Tests the trip details screen on the order for publish id 5001 placed in setUp. It covers a
 * return refused away from the return branch, a single evaluation after payment, and a return hold
 * that is cancelled. open() builds the screen on the shared orderNo. Before opening, each test
 * moves the order along with drive(), and the paid case also calls the balance-pay API.
 */
package com.belveren.yuedatravelcar.activity_new;

import static com.belveren.yuedatravelcar.Testing.drive;
import static com.belveren.yuedatravelcar.Testing.hold;
import static com.belveren.yuedatravelcar.Testing.lastToast;
import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.order;
import static com.belveren.yuedatravelcar.Testing.post;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TripDetailsNewActivityTest {

    private String orderNo;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.get().reset();
        newUser("20001");
        orderNo = order("20001", 5001);
    }

    private TripDetailsNewActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripDetailsNewActivity.class)
                .putExtra("orderNo", orderNo).putExtra("publishVehicleId", "5001");
        TripDetailsNewActivity trip = Robolectric.buildActivity(TripDetailsNewActivity.class, intent).setup().get();
        settle();
        return trip;
    }

    @Test
    public void aCarLeftOutsideTheReturnBranchCannotBeReturned() throws Exception {
        drive("20001", orderNo, false);
        JsonObject car = Backend.get().find("vehicles", "vehId", "1001");
        car.addProperty("lat", 30.2908); // parked at the east station, 4.5 km from its return branch
        car.addProperty("lng", 120.2127);
        // The return is attempted by holding rl_return_car, the same gesture HourlyFlowTest uses
        // to return a car.
        hold(open().findViewById(R.id.rl_return_car));
        settle();
        assertEquals("当前位置不能还车", lastToast());
        // The order stays pickedUp, so no return was recorded.
        assertEquals("pickedUp", Backend.str(Backend.get().find("orders", "orderNo", orderNo), "state"));
    }

    @Test
    public void aPaidTripIsEvaluatedOnce() throws Exception {
        drive("20001", orderNo, true);
        // The trip is paid through the balance-pay API before the screen opens, so the screen
        // loads it as a paid trip.
        post(ServerApi.Api.NEW_BALANCE_PAY, "userId", "20001", "orderNo", orderNo);
        TripDetailsNewActivity trip = open();
        tap(trip.findViewById(R.id.bt_evaluation_trip));
        settle();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView options = (GridView) panel.findViewById(R.id.gv_evaluate);
        // Position 1 selects the option whose text is checked below, and the view argument is
        // passed as null.
        options.performItemClick(null, 1, 0);
        tap(panel.findViewById(R.id.btn_evaluate_commit));
        settle();
        // After the commit, the button shows the already-evaluated label and the evaluations row
        // holds the chosen option.
        assertEquals("您已评价", ((TextView) trip.findViewById(R.id.bt_evaluation_trip)).getText().toString());
        assertEquals("车况良好", Backend.str(Backend.get().find("evaluations", "orderNo", orderNo), "selectOptions"));
    }

    @Test
    public void aReturnHoldThatIsCancelledDoesNotReturnTheCar() throws Exception {
        drive("20001", orderNo, false);
        View button = open().findViewById(R.id.rl_return_car);
        // A raw down event starts the press by hand instead of through hold(), so the gesture can
        // be cut short.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // One second passes with the finger still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ACTION_CANCEL at 1000 ms ends the gesture without a release.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        // Four more seconds are idled, so any hold timer still pending would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        assertEquals("pickedUp", Backend.str(Backend.get().find("orders", "orderNo", orderNo), "state"));
        // No activity was started, so no screen followed the cancelled hold.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
