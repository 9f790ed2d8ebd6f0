/*
 * Tests redeeming coupon codes on the coupon screen that order payment opens, and the list the
 * menu's coupon screen shows. Each case resets the Backend and logs in first. open builds the
 * screen with payment extras and settles it. redeem types a code, taps the redeem row, settles and
 * returns the latest toast, so each redeem is judged by the message it produced. The coupon count
 * of user 10001 in the Backend is checked after each redeem case.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.lastToast;
import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity_new.CouponsActivity;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscountCouponActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        // Reset comes before login, so the login runs against fresh seeded data.
        Backend.get().reset();
        login();
    }

    /** Opened as the order payment screen opens it. */
    private DiscountCouponActivity open() throws Exception {
        // price is passed as the string "36.5" and eventId as an empty string; use_type "A" and
        // turnTag RechargePayActivity mark it as opened for payment.
        Intent intent = new Intent().putExtra("price", "36.5").putExtra("turnTag", "RechargePayActivity")
                .putExtra("eventId", "").putExtra("use_type", "A");
        DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class, intent).setup().get();
        settle();
        return coupons;
    }

    private String redeem(DiscountCouponActivity coupons, String code) throws Exception {
        ((EditText) coupons.findViewById(R.id.et_cdkey)).setText(code);
        // The tap goes to the ll_cdkey row around the code field, not to a button.
        tap(coupons.findViewById(R.id.ll_cdkey));
        settle();
        return lastToast();
    }

    @Test
    public void aValidCodeRedeemsACouponOnce() throws Exception {
        DiscountCouponActivity coupons = open();
        // The coupon for orders over 20 yuan is not listed before the redeem, so its appearance
        // afterwards shows that the redeem added it.
        assertFalse(texts(coupons.findViewById(R.id.rvList)).contains("满20元可用"));
        assertEquals("恭喜你,兑换成功!", redeem(coupons, "SPRING2024"));
        assertTrue(texts(coupons.findViewById(R.id.rvList)).contains("满20元可用"));
        assertEquals("兑换码已被使用", redeem(coupons, "SPRING2024"));
        // Four coupons after one successful and one refused redeem. Set against the three in the
        // case below, where nothing is redeemed, this shows that the repeat added nothing.
        assertEquals(4, Backend.get().where("coupons", "userId", "10001").size());
    }

    @Test
    public void aWrongOrEmptyCodeIsRefused() throws Exception {
        DiscountCouponActivity coupons = open();
        assertEquals("兑换码无效", redeem(coupons, "NOSUCHCODE"));
        // A code of only spaces is refused with the no_cdk string resource rather than a server
        // message.
        assertEquals(coupons.getString(R.string.no_cdk), redeem(coupons, "  "));
        assertEquals(3, Backend.get().where("coupons", "userId", "10001").size());
    }

    @Test
    public void theMenusCouponScreenListsTheUsableCoupons() throws Exception {
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class,
                new Intent().putExtra("turnTag", "NewMenuFragment")).setup().get();
        settle();
        String shown = texts(coupons.findViewById(R.id.rvList));
        // The shown text is the assertion message, so a failure prints what the list held. Two
        // coupons must be listed and the May Day coupon must not.
        assertTrue(shown, shown.contains("新用户代金券") && shown.contains("周末8折券") && !shown.contains("五一代金券"));
    }
}
