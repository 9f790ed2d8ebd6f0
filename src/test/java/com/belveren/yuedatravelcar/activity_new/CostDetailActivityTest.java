/*
 * Checks the cost detail screen on a returned trip: the time-slot discount, payment from the
 * balance with its record, and a WeChat payment left unpaid. setUp builds the trip fresh each
 * time. It adds a special per-minute rate to the hour-order config, places and drives an order,
 * back-dates its start and returns the car, and only then opens the screen on that order. The
 * fields orderNo and cost carry this state into each test.
 */
package com.belveren.yuedatravelcar.activity_new;

import static com.belveren.yuedatravelcar.Testing.drive;
import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.order;
import static com.belveren.yuedatravelcar.Testing.post;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.NewRechargeDetailActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CostDetailActivityTest {

    private String orderNo;
    private CostDetailActivity cost;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** A returned 20-minute trip of car 1003 (0.40/min, insurance 1): 9.00 due; every minute in a time slot. */
    @Before
    public void setUp() throws Exception {
        Backend.get().reset();
        newUser("20001");
        // Hours 0 to 24 cover the whole day, so all 20 billed minutes fall inside the slot. At 0.1
        // per minute that gives the 2.00 discount checked below.
        Backend.object(Backend.get().config(), "hourOrder").add("specials",
                new JsonParser().parse("[{\"from\": 0, \"to\": 24, \"perMinute\": 0.1}]"));
        orderNo = order("20001", 5003);
        drive("20001", orderNo, false);
        // Back-dating the start by 19 min 30 s makes the bill count a started 20th minute. It is
        // done after drive() and before the return, so the return bills from this start time.
        Backend.get().find("orders", "orderNo", orderNo).addProperty("beganAt", System.currentTimeMillis() - 19 * 60000L - 30000);
        // The car is returned directly through the API, so the screen opens on an order that is
        // already returned.
        post(ServerApi.Api.NEW_RETURN_CAR, "userId", "20001", "orderNo", orderNo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostDetailActivity.class).putExtra("orderNo", orderNo);
        cost = Robolectric.buildActivity(CostDetailActivity.class, intent).setup().get();
        settle();
    }

    private String text(int id) {
        return ((TextView) cost.findViewById(id)).getText().toString();
    }

    @Test
    public void theTimeSlotDiscountLowersWhatIsDue() throws Exception {
        // Before any discount is picked, the full amount is due.
        assertEquals("9.00", text(R.id.tv_need_pay_fee));
        // imv_preferential2 picks the time-slot discount: 9.00 − 2.00 = 7.00.
        tap(cost.findViewById(R.id.imv_preferential2));
        settle();
        assertEquals("2.00", text(R.id.tv_coupon_time_money));
        assertEquals("7.00", text(R.id.tv_need_pay_fee));
    }

    /**
     * Opens the pay popup from bt_pay, picks the given radio button by id and confirms. The popup
     * is taken as the latest one the application has shown.
     */
    private void pay(int way) throws Exception {
        tap(cost.findViewById(R.id.bt_pay));
        settle();
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pay.findViewById(way));
        tap(pay.findViewById(R.id.tv_confirm));
        settle();
    }

    @Test
    public void theBalancePaysWhatIsDueAfterTheDiscountAndTheRecordsListIt() throws Exception {
        tap(cost.findViewById(R.id.imv_preferential2));
        settle();
        pay(R.id.rb_balance);
        // A balance of 193 after paying 7.00 implies a starting balance of 200.
        assertEquals(193.0, Backend.dbl(Backend.get().find("users", "userId", "20001"), "balance", 0), 0.001);
        // setupActivity opens the balance records screen, and texts() gathers the list's text so
        // the payment row can be matched.
        NewRechargeDetailActivity records = Robolectric.setupActivity(NewRechargeDetailActivity.class);
        settle();
        String shown = texts(records.findViewById(R.id.rvList));
        // The shown text is passed as the failure message, so a failure prints what the list
        // actually held.
        assertTrue(shown, shown.contains("订单支付 " + orderNo + "\n-7.00"));
    }

    @Test
    public void weChatPayLeavesTheTripUnpaid() throws Exception {
        pay(R.id.rb_wx);
        // The payment is looked up by a ref equal to the order number.
        JsonObject payment = Backend.get().find("payments", "ref", orderNo);
        assertEquals("unpaid", Backend.str(payment, "status"));
        // With no discount picked, the full 9.00 is requested.
        assertEquals(9.0, Backend.dbl(payment, "amount", 0), 0.001);
        // The order stays at status 3 and the pay button stays visible, because nothing was paid.
        assertEquals(3, Backend.integer(Backend.get().find("orders", "orderNo", orderNo), "status", 0));
        assertEquals(View.VISIBLE, cost.findViewById(R.id.bt_pay).getVisibility());
    }
}
