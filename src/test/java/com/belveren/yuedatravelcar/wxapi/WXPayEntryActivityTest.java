/*
 * Feeds WXPayEntryActivity a WeChat pay result built in the test and checks where it leads. A paid
 * trip opens the trip details for the order named in extData, with the home screen also started. A
 * cancelled payment opens nothing and closes. deliver builds the PayResp, puts its bundle into the
 * starting Intent and idles the main looper.
 */
package com.belveren.yuedatravelcar.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.activity_new.TripDetailsNewActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** WeChat hands its pay result to WXPayEntryActivity; only a test's own call answers "paid" here. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static WXPayEntryActivity deliver(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // extData names order H0001, and the paid test checks that this order number reaches the
        // trip screen.
        resp.extData = "{\"type\":1,\"status\":\"0\",\"orderNo\":\"H0001\"}";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        // Runs the work the screen posted to the main thread before its started screens are read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aPaidTripOpensTheTripOverTheHome() {
        ShadowActivity screen = shadowOf(deliver(0));
        // The trip screen is read first and the home screen second.
        Intent trip = screen.getNextStartedActivity();
        assertEquals(TripDetailsNewActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("H0001", trip.getStringExtra("orderNo"));
        assertEquals(MainActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledPaymentOpensNothingAndCloses() {
        // -2 is the code this test treats as a cancelled payment.
        WXPayEntryActivity screen = deliver(-2);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
