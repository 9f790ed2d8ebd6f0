/*
 * Walks a new user through complete hourly trips, from a branch's map marker to a trip paid from
 * the balance, checking each screen's car number and fare along the way. takeCar holds the whole
 * route. Each screen is fetched with next() after the tap that opens it, and the newest entry in
 * the Backend's orders list is back-dated before the return. The test runs this for two branches
 * in a row, so the second trip starts after the first is paid and its started activities are
 * drained.
 */
package com.belveren.yuedatravelcar.activity_new;

import static com.belveren.yuedatravelcar.Testing.hold;
import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.linkface.ui.LFLivenessActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new user takes a car from the map to a paid trip, twice, on cars of two branches. */
@RunWith(RobolectricTestRunner.class)
public class HourlyFlowTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
        newUser("20001");
        // The city area id 3 is stored in preferences in setUp, before takeCar builds
        // MainActivity.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), AppConstants.cityAreaIdKey, 3);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Map → branch's car list → car detail → order → face check and open → return → pay from the balance. */
    private void takeCar(int branchId, String vehNo, String needPay) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        AMap map = ((TextureMapView) main.findViewById(R.id.map)).getMap();
        // Only markers carrying a branch with the wanted id are tapped. The instanceof check
        // passes over markers whose object is null or of another type.
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof NewBranchListRes.NewBranchList
                    && ((NewBranchListRes.NewBranchList) m.getObject()).getVehBranchId() == branchId) {
                map.tapMarker(m);
            }
        }
        settle();
        // After the marker tap, the car list is read from the latest popup window.
        ListView cars = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_brand);
        // performItemClick with position 0 and id 0 picks the first car in the list.
        cars.performItemClick(cars.getChildAt(0), 0, 0);

        CarDetailNewActivity detail = next(CarDetailNewActivity.class);
        assertEquals(vehNo, text(detail, R.id.tv_carnum));
        tap(detail.findViewById(R.id.tv_user_car));
        settle();
        // The use-car tap opens a confirm dialog, and its confirm_tv places the order.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        settle();

        CarControllerNewActivity controller = next(CarControllerNewActivity.class);
        assertEquals(vehNo, text(controller, R.id.car_number_tv));
        // Holding open_car_rl leads to the liveness screen that next() picks up below.
        hold(controller.findViewById(R.id.open_car_rl));
        settle();
        // finishDetect is called with 1000 and a list holding one small byte array, so the
        // liveness screen returns and the trip details screen follows.
        next(LFLivenessActivity.class).finishDetect(1000, new ArrayList<>(Arrays.asList(new byte[]{1, 2, 3})));
        settle();

        TripDetailsNewActivity trip = next(TripDetailsNewActivity.class);
        List<JsonObject> mine = Backend.get().where("orders", "userId", "20001");
        // The last entry of the user's orders is taken as the current trip, so on the second run
        // the first, already paid order is passed over.
        JsonObject order = mine.get(mine.size() - 1);
        assertEquals("pickedUp", Backend.str(order, "state"));
        order.addProperty("beganAt", System.currentTimeMillis() - 29 * 60000L - 30000); // billed as 30 started minutes
        hold(trip.findViewById(R.id.rl_return_car));
        settle();

        CostDetailActivity cost = next(CostDetailActivity.class);
        // tv_time shows the 30 minutes billed from the back-dated start.
        assertEquals("30", text(cost, R.id.tv_time));
        assertEquals(needPay, text(cost, R.id.tv_need_pay_fee));
        tap(cost.findViewById(R.id.bt_pay));
        settle();
        android.view.View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pay.findViewById(R.id.rb_balance));
        tap(pay.findViewById(R.id.tv_confirm));
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        tap(done.findViewById(R.id.confirm_tv)); // to the home screen, the finished trip on top
        TripDetailsNewActivity finished = next(TripDetailsNewActivity.class);
        assertEquals("¥" + needPay, text(finished, R.id.tv_finish_cost));
        // Emptying the queue of started activities keeps the second takeCar from running into this
        // run's intents.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the home screen under it
        }
    }

    @Test
    public void takesTwoCarsFromTheMapToAPaidTrip() throws Exception {
        takeCar(101, "浙A·D1001", "8.50");   // 30 min × 0.25 + insurance 1
        takeCar(102, "浙A·D1003", "13.00");  // 30 min × 0.40 + insurance 1
        // Both fares come out of a starting balance of 200: 200 − 8.50 − 13.00 = 178.50.
        assertEquals(200 - 8.5 - 13, Backend.dbl(Backend.get().find("users", "userId", "20001"), "balance", 0), 0.001);
    }
}
