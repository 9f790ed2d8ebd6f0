/*
 * Runs a booked car's rental through the control screen against the local backend. It covers
 * opening the car, returning it and paying from the balance, and also the refused or interrupted
 * steps that must leave the order where it was. Each test reaches the control screen from the
 * order detail of a freshly booked car 5001. Order status is read straight from the backend table:
 * 2 after an unlock, 3 after a return and 6 after payment.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CarControllerActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        // Runs before every test; book and the balance check below use the OLD_FLOW_USER that this
        // login sets up.
        Testing.oldFlowLogin();
    }

    /** Presses the view for 1.2 s and lets go, as the hold-to-open and hold-to-lock buttons want. */
    static void hold(View v) throws Exception {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up event's time is 1200 ms after the down, so the press counts as a full hold
        // without the test waiting in real time.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets the command request and its answer finish before the caller reads the order.
        settle();
    }

    @Test
    public void bookedCarIsOpenedReturnedAndPaidFromTheBalance() throws Exception {
        String orderNo = Testing.book(5001);
        tap(Testing.detail(orderNo).findViewById(R.id.btn_confirm_use));
        CarControllerActivity controller = next(CarControllerActivity.class);
        assertEquals("浙A·D1001", ((TextView) controller.findViewById(R.id.tv_call_licence)).getText().toString());

        // The hold sends the open command, and its answer moves the order to 2 and changes the
        // bottom button to the return label.
        hold(controller.findViewById(R.id.iv_unlock));
        // The object find returns is later seen with new status values, so it is read again after
        // each step without another lookup.
        JsonObject order = Backend.get().find("orders", "orderNo", orderNo);
        assertEquals(2, Backend.integer(order, "status", 0));
        assertEquals("还车", ((TextView) controller.findViewById(R.id.tv_btn_bottom)).getText().toString());

        tap(controller.findViewById(R.id.iv_return_car));
        ConfirmReturnCarActivity confirm = next(ConfirmReturnCarActivity.class);
        tap(confirm.findViewById(R.id.tv_return));
        settle();
        // The return alone sets 3, before any payment, and the pay screen is started next.
        assertEquals(3, Backend.integer(order, "status", 0));

        // The total below is 5 + 15 + 1 = 21 from the three charges in the following comment.
        NewRechargePayActivity pay = next(NewRechargePayActivity.class);
        // at least 5 for the time, service 15, insurance 1
        assertEquals("21.00", ((TextView) pay.findViewById(R.id.act_new_recharge_pay_text_total_money)).getText().toString());
        tap(pay.findViewById(R.id.act_new_balance_btn_confirm_pay));
        settle();
        next(PaySucessForBalanceActivity.class);
        // 179.0 is what the balance holds after the 21.00 total is taken, so the seed must give
        // this user 200.
        assertEquals(179.0, Backend.dbl(Backend.get().find("users", "userId", Testing.OLD_FLOW_USER), "balance", 0), 0.001);
        assertEquals(6, Backend.integer(order, "status", 0));
    }

    @Test
    public void carFarFromTheReturnBranchCannotBeReturned() throws Exception {
        String orderNo = Testing.book(5001);
        // The door is opened through the API, not the screen, so the order is already in use at
        // status 2 when the return is tried.
        Testing.post(ServerApi.Api.SEND_COMMAND, "userId", Testing.OLD_FLOW_USER, "orderNo", orderNo, "command", "OPEN_DOOR");
        JsonObject device = Backend.get().find("devices", "vehId", "1001");
        // Moves the car's device far from the return branch, and the return check reads this
        // edited position.
        device.addProperty("lat", 31.2317);
        device.addProperty("lng", 121.475);
        tap(Testing.detail(orderNo).findViewById(R.id.btn_confirm_use));
        tap(next(CarControllerActivity.class).findViewById(R.id.iv_return_car));
        tap(next(ConfirmReturnCarActivity.class).findViewById(R.id.tv_return));
        settle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notallowreturn), message.getText().toString());
        // The refused return leaves the order at 2; it never reaches 3.
        assertEquals(2, Backend.integer(Backend.get().find("orders", "orderNo", orderNo), "status", 0));
    }

    /** The car refuses the return command (its result is not "1"): tried twice, the loading closes and the user is told. */
    @Test
    public void aRefusedReturnCommandClosesItsLoadingAndSaysSo() throws Exception {
        String orderNo = Testing.book(5001);
        Testing.post(ServerApi.Api.SEND_COMMAND, "userId", Testing.OLD_FLOW_USER, "orderNo", orderNo, "command", "OPEN_DOOR");
        tap(Testing.detail(orderNo).findViewById(R.id.btn_confirm_use));
        tap(next(CarControllerActivity.class).findViewById(R.id.iv_return_car));
        ConfirmReturnCarActivity confirm = next(ConfirmReturnCarActivity.class);
        // The backend is shared through Backend.get(), so the real handler is kept and put back in
        // the finally block; otherwise the refusing route would outlive this test.
        Backend.Handler commands = Backend.get().handler(ServerApi.Api.SEND_COMMAND);
        // Every command now answers with result 0.
        Backend.get().route(ServerApi.Api.SEND_COMMAND, r -> Backend.obj("result", "0"));
        try {
            tap(confirm.findViewById(R.id.tv_return));
            tap(confirm.findViewById(R.id.tv_return)); // again, once the first refusal has read the car's device
        } finally {
            Backend.get().route(ServerApi.Api.SEND_COMMAND, commands);
        }
        assertEquals("网络繁忙", Testing.lastToast());
        // The message must not sit behind an open loading indicator.
        assertFalse("the loading is closed", Testing.loading());
    }

    @Test
    public void aLockPressCancelledAndPressedAgainKeepsTheScreen() throws Exception {
        tap(Testing.detail(Testing.book(5001)).findViewById(R.id.btn_confirm_use));
        CarControllerActivity controller = next(CarControllerActivity.class);
        View lock = controller.findViewById(R.id.iv_lock);
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A cancel 100 ms in abandons the press long before it counts as a hold.
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        settle(); // the press's line and curve run out
        // A second press starts with no up event after it, and the screen must stay open with its
        // data.
        lock.dispatchTouchEvent(MotionEvent.obtain(200, 200, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle();
        assertFalse(controller.isFinishing());
        assertEquals("浙A·D1001", ((TextView) controller.findViewById(R.id.tv_call_licence)).getText().toString());
    }

    @Test
    public void aFailedFixOnOpeningTheConfirmScreenReturnsNothingUnasked() throws Exception {
        String orderNo = Testing.book(5001);
        tap(Testing.detail(orderNo).findViewById(R.id.btn_confirm_use));
        CarControllerActivity controller = next(CarControllerActivity.class);
        hold(controller.findViewById(R.id.iv_unlock));
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix is cleared after the unlock, so the confirm screen opens without a position.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null); // the phone's fix is lost
        tap(controller.findViewById(R.id.iv_return_car));
        next(ConfirmReturnCarActivity.class);
        settle();
        // With no fix, the order stays at 2, and no return is sent that the user did not ask for.
        assertEquals(2, Backend.integer(Backend.get().find("orders", "orderNo", orderNo), "status", 0));
    }
}
