/*
 * Tests ordering a car by scanning its QR code, with the old-flow user logged in before each test.
 * qr() builds a code as cars carry it, and scan() delivers it to the scanner view of a new
 * ScanActivity. The tests follow the order, pay and coupon screens and check orders, vehicles,
 * balances and coupon counts in the backend. Other tests check that a code left in view opens one
 * order screen, that a code signed for other ids is refused, and that a failed rent-price request
 * stops an order.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.row;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.utils.SignUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Testing.oldFlowLogin();
    }

    /** A car's QR code as printed on it: its ids in Base64, signed as SignUtil checks. */
    static String qr(int vehId, int publishVehId, String sign) {
        // The ids are written as quoted JSON strings, so 1001 becomes "1001". The sign is computed
        // over this exact text, so changing the key order or the quoting changes the sign.
        String json = "{\"vehId\":\"" + vehId + "\",\"publishVehId\":\"" + publishVehId + "\"}";
        // NO_WRAP keeps the Base64 on one line, so no newline ends up inside the JSON string
        // value.
        String data = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
        // A null sign is replaced by SignUtil.dataDealWith(json), the sign matching the data.
        // wrongSignIsRefused passes a sign computed for other ids instead.
        return "{\"data\":\"" + data + "\",\"sign\":\"" + (sign != null ? sign : SignUtil.dataDealWith(json)) + "\"}";
    }

    static ScanActivity scan(String qr) throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The test fails right here if the scanner view does not accept the delivered result.
        assertTrue(((ZXingView) scan.findViewById(R.id.qr_code_view)).deliverScanResult(qr));
        settle();
        return scan;
    }

    @Test
    public void signedCodeOrdersTheCar() throws Exception {
        scan(qr(1001, 5001, null));
        OrderSubmitActivity submit = next(OrderSubmitActivity.class);
        assertEquals("浙A·D1001", ((TextView) submit.findViewById(R.id.tv_order_number)).getText().toString());
        // 30 minutes at 0.25 + prepaid mileage 8 + service 15 + insurance 1
        assertEquals("¥31.50", ((TextView) submit.findViewById(R.id.tv_all)).getText().toString());

        tap(submit.findViewById(R.id.tv_pay));
        settle();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        JsonObject order = Backend.get().find("orders", "orderNo", detail.getIntent().getStringExtra("orderNo"));
        // After paying on the submit screen, the new order holds status 1 and vehicle 1001 holds
        // status 1.
        assertEquals(1, Backend.integer(order, "status", 0));
        assertEquals(1, Backend.integer(Backend.get().find("vehicles", "vehId", "1001"), "status", 0));
    }

    /** A car of a company that takes prepayment: the new order opens the pay screen, which pays it from the balance. */
    @Test
    public void prepaidCarIsPaidOnThePayScreen() throws Exception {
        scan(qr(1004, 5004, null));
        tap(next(OrderSubmitActivity.class).findViewById(R.id.tv_pay));
        settle();
        NewRechargePayActivity pay = next(NewRechargePayActivity.class);
        tap(pay.findViewById(R.id.act_new_balance_btn_confirm_pay));
        settle();
        next(PaySucessForBalanceActivity.class);
        JsonObject order = Backend.get().find("orders", "orderNo", pay.getIntent().getStringExtra("orderNo"));
        assertTrue(Backend.bool(order, "prepaid"));
        // The expected balance is 200 minus the prepay stored on the order, so the check follows
        // whatever prepay the backend recorded.
        assertEquals(200 - Backend.dbl(order, "prepay", 0), Backend.dbl(Backend.get().find("users", "userId", Testing.OLD_FLOW_USER), "balance", 0), 0.001);
    }

    /**
     * A coupon touched in the list that the pay screen opens comes back to it and takes its price off what is due;
     * once paid with it, the drawer no longer counts it.
     */
    @Test
    public void couponChosenOnThePayScreenLowersTheAmountDue() throws Exception {
        // Inserts a coupon with couponStatus 1 for the old-flow user before scanning, so the
        // coupon list can offer it.
        Backend.get().insert("coupons", Backend.obj("publishEventId", 601, "eventId", 11, "userId", Testing.OLD_FLOW_USER, "couponStatus", 1));
        scan(qr(1004, 5004, null));
        tap(next(OrderSubmitActivity.class).findViewById(R.id.tv_pay));
        settle();
        NewRechargePayActivity pay = next(NewRechargePayActivity.class);
        TextView due = pay.findViewById(R.id.act_new_recharge_pay_text_payment);
        // 54.50 is due before any coupon is chosen. Choosing the 10 coupon must bring it to 54.50
        // - 10 = 44.50 in the same view.
        assertEquals("54.50", due.getText().toString());
        tap(pay.findViewById(R.id.act_new_recharge_pay_layout_btn_coupon));
        DiscountCouponActivity coupons = next(DiscountCouponActivity.class);
        // Tapping a row closes the coupon list and returns the choice to the pay screen, which
        // updates its due text in place.
        tap(row(coupons.findViewById(R.id.rvList), 1));
        assertTrue(coupons.isFinishing());
        assertEquals("44.50", due.getText().toString()); // 新用户代金券: 10 off
        tap(pay.findViewById(R.id.act_new_balance_btn_confirm_pay));
        settle();
        // A new MainActivity is built after paying so the menu loads its coupon count again. The
        // count must read 0张优惠券 once the coupon has been used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Testing.openMenu(main);
        assertEquals("0张优惠券", ((TextView) main.findViewById(R.id.tv_coupon_num)).getText().toString());
    }

    /** A signed code left in view is read once: the scanner stops while its car is looked up, and one order screen opens. */
    @Test
    public void signedCodeLeftInViewIsReadOnce() throws Exception {
        ZXingView camera = Robolectric.buildActivity(ScanActivity.class).setup().get().findViewById(R.id.qr_code_view);
        // The second delivery of the same code is refused while the first is handled, so one
        // OrderSubmitActivity start is queued.
        assertTrue(camera.deliverScanResult(qr(1001, 5001, null)));
        assertFalse(camera.deliverScanResult(qr(1001, 5001, null)));
        settle();
        assertEquals(OrderSubmitActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Once that one start has been taken, nothing else may be queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongSignIsRefused() throws Exception {
        // The data carries ids 1001 and 5001, but the sign is computed for 1002 and 5002. The sign
        // check fails, and a dialog shows the refusal message instead of an order screen opening.
        scan(qr(1001, 5001, SignUtil.dataDealWith("{\"vehId\":\"1002\",\"publishVehId\":\"5002\"}")));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals("该二维码不支持用车，请更换二维码", message.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Without the rent price (its request failed) paying is refused and no order is made. */
    @Test
    public void payingWithoutTheRentPriceMakesNoOrder() throws Exception {
        Backend.Handler rentMoney = Backend.get().handler(ServerApi.Api.GET_RENT_MONEY);
        // The rent-price route now throws Backend.Fail with code 500, so the submit screen holds
        // no price when pay is tapped.
        Backend.get().route(ServerApi.Api.GET_RENT_MONEY, r -> {
            throw new Backend.Fail("500", "服务器繁忙");
        });
        try {
            scan(qr(1001, 5001, null));
            OrderSubmitActivity submit = next(OrderSubmitActivity.class);
            tap(submit.findViewById(R.id.tv_pay));
            settle();
            assertFalse(submit.isFinishing());
            // The submit screen stays open, and the backend holds no order for the old-flow user.
            assertTrue(Backend.get().where("orders", "userId", Testing.OLD_FLOW_USER).isEmpty());
        } finally {
            // The original handler is restored in finally, so later tests get it back even if an
            // assertion above fails.
            Backend.get().route(ServerApi.Api.GET_RENT_MONEY, rentMoney);
        }
    }
}
