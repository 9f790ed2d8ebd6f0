/*
 * Exercises the long-rent list and detail screens against the Backend's longOrders for the
 * logged-in user 10001. It covers cancelling a reserved order, renewing by months, and paying due
 * rent from the balance or through Alipay. open() turns a list position into an order detail, and
 * payTheDueRent() goes through the third order's pay popup. The tests therefore depend on the
 * seeded orders and their list order.
 */
package com.belveren.yuedatravelcar.activity_new;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.pick;
import static com.belveren.yuedatravelcar.Testing.row;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.backend.PayEndpoints;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LongRentOrderActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
        login();
    }

    /**
     * Looks up a long-rent record by order number straight from the Backend rather than from the
     * screen.
     */
    private static JsonObject order(String orderNo) {
        return Backend.get().find("longOrders", "orderNo", orderNo);
    }

    /** The menu's "long rent" list, then the row of the order (newest first), then its detail. */
    private LongRentOrderDetailActivity open(int row) throws Exception {
        LongRentOrderActivity list = Robolectric.buildActivity(LongRentOrderActivity.class).setup().get();
        settle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_long_rent);
        // The position is shifted by one before row() is called, so open(0) passes index 1.
        tap(row(rows, row + 1));
        return next(LongRentOrderDetailActivity.class);
    }

    /** The detail of the list's third order, its due rent paid the way picked in the pay popup. */
    private void payTheDueRent(int way) throws Exception {
        tap(open(2).findViewById(R.id.button));
        settle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(way));
        tap(popup.findViewById(R.id.tv_confirm));
        settle();
    }

    @Test
    public void cancelsAReservedOrder() throws Exception {
        // Position 0 is order L00000003, reserved for one month, and its button cancels it.
        LongRentOrderDetailActivity detail = open(0);
        assertEquals("1个月", ((TextView) detail.findViewById(R.id.tv_use_car_time_long)).getText().toString());
        tap(detail.findViewById(R.id.button));
        settle();
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // The default of 0 differs from the expected 7, so a missing status fails.
        assertEquals(7, Backend.integer(order("L00000003"), "status", 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void renewsByTheMonthsPickedAtTheModelsMonthlyRent() throws Exception {
        // Position 1 is order L00000002, and its button offers renewal.
        LongRentOrderDetailActivity detail = open(1);
        TextView button = (TextView) detail.findViewById(R.id.button);
        assertEquals("续租", button.getText().toString());
        tap(button);
        // pick(detail, 2) chooses two months in the picker that the renew tap opens.
        pick(detail, 2);
        settle();
        assertEquals("续租成功", ShadowToast.getTextOfLatestToast());
        JsonObject o = order("L00000002");
        assertEquals("2024-07-30 10:00:00", Backend.str(o, "endTime"));
        // needPay grows by two months of the model's 1800 monthly rent: 7200 + 1800 × 2 = 10800.
        assertEquals(7200 + 1800 * 2, Backend.dbl(o, "needPay", 0), 0);
        // The status stays 0 after renewal. The default of -1 makes a missing field fail.
        assertEquals(0, Backend.integer(o, "status", -1));
    }

    @Test
    public void paysTheDueRentFromTheBalance() throws Exception {
        // A balance of 5000 covers the 3000 due on order L00000001, leaving 5000 − 3000 = 2000.
        Backend.get().find("users", "userId", "10001").addProperty("balance", 5000);
        payTheDueRent(R.id.rb_balance);
        assertEquals(2000, Backend.dbl(Backend.get().find("users", "userId", "10001"), "balance", 0), 0);
        // Status 2 is the state the order reaches once the rent is paid.
        assertEquals(2, Backend.integer(order("L00000001"), "status", 0));
    }

    @Test
    public void aBalanceShortOfTheRentIsNotCharged() throws Exception {
        // No balance is set here, so the user's seeded balance is expected to fall short of the
        // rent.
        payTheDueRent(R.id.rb_balance);
        // This toast uses a custom view, so its text is read from tv_content rather than from
        // getTextOfLatestToast().
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content);
        assertEquals("余额不足", toast.getText().toString());
        // The order keeps status 0, so nothing was charged.
        assertEquals(0, Backend.integer(order("L00000001"), "status", -1));
    }

    @Test
    public void alipayLeavesTheRentUnpaidUntilTheProviderSaysPaid() throws Exception {
        payTheDueRent(R.id.rb_ali);
        // The payment is found by ref "1" rather than by the order number.
        JsonObject payment = Backend.get().find("payments", "ref", "1");
        assertEquals("unpaid", Backend.str(payment, "status"));
        assertEquals(3000, Backend.dbl(payment, "amount", 0), 0);
        // While the payment is unpaid, a dialog stays showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, Backend.integer(order("L00000001"), "status", -1));

        // PayEndpoints.paid acts on the payment by its payNo, as the provider's paid notice would.
        // Reopening position 2 then shows the in-use status.
        PayEndpoints.paid(Backend.get(), Backend.str(payment, "payNo"));
        assertEquals("租用中", ((TextView) open(2).findViewById(R.id.tv_order_status)).getText().toString());
    }
}
