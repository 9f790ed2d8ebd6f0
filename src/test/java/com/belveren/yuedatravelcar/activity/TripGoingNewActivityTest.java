/*
 * Checks the old-flow trip-in-progress screen: the plate it shows, locking the door, the running
 * fee breakdown, the fee and the balance payment after the car is returned, and the reminder shown
 * when the screen opens. Every test builds its trip through the trip helper. That helper books car
 * 5001, opens its door, backdates the start of use, and walks through the order detail and car
 * controller screens. Tests that return the car post RETURN_CAR straight to the backend and open
 * the trip detail themselves.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TripGoingNewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Testing.oldFlowLogin();
    }

    /** Car 5001 booked, its door opened at the pick-up the given seconds ago, its trip screen opened from the order. */
    private static TripGoingNewActivity trip(int secondsInUse) throws Exception {
        String orderNo = Testing.book(5001);
        Testing.post(ServerApi.Api.SEND_COMMAND, "userId", Testing.OLD_FLOW_USER, "orderNo", orderNo, "command", "OPEN_DOOR");
        // The start of use is set in the past so the fee counts secondsInUse of use. Multiplying
        // by 1000L keeps the millisecond offset in long arithmetic, where an int would overflow
        // past about 24.8 days.
        Backend.get().find("orders", "orderNo", orderNo).addProperty("useBeginTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - secondsInUse * 1000L)));
        tap(Testing.detail(orderNo).findViewById(R.id.btn_confirm_use));
        // Tapping open on the controller starts the trip screen, which next then returns.
        tap(next(CarControllerActivity.class).findViewById(R.id.open_car_rl));
        return next(TripGoingNewActivity.class);
    }

    @Test
    public void tripScreenShowsTheCarInUseAndLocksIt() throws Exception {
        TripGoingNewActivity trip = trip(0);
        assertEquals("浙A·D1001", ((TextView) trip.findViewById(R.id.tv_carNo)).getText().toString());

        tap(trip.findViewById(R.id.l_lock_door));
        settle();
        assertEquals("车门已锁", Testing.lastToast());
        // Besides the toast, the backend device record for vehicle 1001 must show the door closed.
        assertFalse(Backend.bool(Backend.get().find("devices", "vehId", "1001"), "doorOpen"));
    }

    @Test
    public void theFeeBreakdownCountsTheMinutesInUseSoFar() throws Exception {
        // 41 min 30 s of use is billed as 42 minutes, because the part minute counts as a whole
        // one; ¥10.50 over 42 minutes comes to 0.25 a minute.
        tap(trip(41 * 60 + 30).findViewById(R.id.tl_hour_fee));
        DetailsOfChargesNewActivity fees = next(DetailsOfChargesNewActivity.class);
        assertEquals("¥10.50（42分钟）", ((TextView) fees.findViewById(R.id.tv_use_time_money)).getText().toString());
        // The total of 26.50 is 16.00 above the time fee, so it includes charges beyond the
        // minutes.
        assertEquals("26.50", ((TextView) fees.findViewById(R.id.tv_fee)).getText().toString());
    }

    /** Returned, not yet paid: the trip's fee breakdown counts the minutes the car was used. */
    @Test
    public void theReturnedTripsFeeBreakdownCountsItsMinutes() throws Exception {
        TripGoingNewActivity trip = trip(41 * 60 + 30);
        // The helper returns only the screen, so the order number is read back from the backend as
        // this user's first order.
        String orderNo = Backend.str(Backend.get().where("orders", "userId", Testing.OLD_FLOW_USER).get(0), "orderNo");
        Testing.post(ServerApi.Api.RETURN_CAR, "userId", Testing.OLD_FLOW_USER, "orderNo", orderNo);
        TripDetailNewActivity.start(trip, orderNo);
        tap(next(TripDetailNewActivity.class).findViewById(R.id.tv_detail));
        DetailsOfChargesNewActivity fees = next(DetailsOfChargesNewActivity.class);
        // After the return the count is still 42 minutes, the same as while the trip was running.
        assertEquals("¥10.50（42分钟）", ((TextView) fees.findViewById(R.id.tv_use_time_money)).getText().toString());
    }

    @Test
    public void theReturnedTripIsPaidFromTheBalanceOnItsDetail() throws Exception {
        TripGoingNewActivity trip = trip(10 * 60);
        String orderNo = Backend.str(Backend.get().where("orders", "userId", Testing.OLD_FLOW_USER).get(0), "orderNo");
        Testing.post(ServerApi.Api.RETURN_CAR, "userId", Testing.OLD_FLOW_USER, "orderNo", orderNo);
        TripDetailNewActivity.start(trip, orderNo);
        TripDetailNewActivity detail = next(TripDetailNewActivity.class);
        tap(detail.findViewById(R.id.rl_pay));
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pay.findViewById(R.id.rb_balance));
        tap(pay.findViewById(R.id.tv_confirm));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        // Paying from the balance moves the order to status 6, and the detail swaps its unpaid
        // section for the finished one.
        assertEquals(6, Backend.integer(Backend.get().find("orders", "orderNo", orderNo), "status", 0));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_order_finish).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_order_noPay).getVisibility());
    }

    @Test
    public void theTripReminderOpensOnTheFirstNotice() throws Exception {
        trip(0);
        // The reminder dialog is already showing once the trip helper returns, with no further
        // tap.
        Dialog remind = ShadowDialog.getLatestDialog();
        assertEquals("取车后请先环绕车辆检查外观，如有损伤请拍照上报", ((TextView) remind.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("用车前请检查车况", ((TextView) remind.findViewById(R.id.tv_title)).getText().toString());
    }
}
