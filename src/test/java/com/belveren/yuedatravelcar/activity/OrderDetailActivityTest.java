/*
 * Tests the order detail screen for a user logged in through the older flow. One test books car
 * 5001, cancels the order from the detail screen and checks the order and vehicle records. The
 * other test swaps the detail handler for one that returns null, taps the invoice and contract
 * rows, and restores the original handler afterwards.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Testing.oldFlowLogin();
    }

    @Test
    public void cancelsTheBookedOrderAndFreesTheCar() throws Exception {
        String orderNo = Testing.book(5001);
        OrderDetailActivity detail = Testing.detail(orderNo);
        tap(detail.findViewById(R.id.iv_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        settle();
        // After the confirm dialog's OK and settle(), the order must hold status 7, vehicle 1001
        // status 0, and the detail screen must be finishing.
        assertEquals(7, Backend.integer(Backend.get().find("orders", "orderNo", orderNo), "status", 0));
        assertEquals(0, Backend.integer(Backend.get().find("vehicles", "vehId", "1001"), "status", 0));
        assertTrue(detail.isFinishing());
    }

    /** An order detail answered "0000" without data leaves the screen up, without its discount; its invoice and contract rows then do nothing. */
    @Test
    public void aDetailAnsweredWithoutDataKeepsTheScreenUp() throws Exception {
        String orderNo = Testing.book(5001);
        // Saves the current handler so the finally block can put it back. The backend is started
        // once per class, so a route left at r -> null would reach later tests.
        Backend.Handler details = Backend.get().handler(ServerApi.Api.GET_ORDER_DETAILS);
        // Installs a handler that returns null before the detail screen is opened, so the screen's
        // first detail request gets that answer.
        Backend.get().route(ServerApi.Api.GET_ORDER_DETAILS, r -> null);
        try {
            OrderDetailActivity detail = Testing.detail(orderNo);
            tap(detail.findViewById(R.id.ask_for_invoice));
            tap(detail.findViewById(R.id.look_contract));
            assertFalse(detail.isFinishing());
            // No activity start may be queued by the two taps, so neither row opens a screen
            // without detail data.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            Backend.get().route(ServerApi.Api.GET_ORDER_DETAILS, details);
        }
    }
}
