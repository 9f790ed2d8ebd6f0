/*
 * Opens the car controller screen on an order placed for a new user, then cancels the order
 * through its confirm dialog. It checks that both the order and its car change status in the
 * Backend and that the screen finishes.
 */
package com.belveren.yuedatravelcar.activity_new;

import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.order;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CarControllerNewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void cancellingTheOrderFreesTheCar() throws Exception {
        Backend.get().reset();
        newUser("20001");
        // order() returns the order number, which is used later to find the record again. Publish
        // id 5002 is expected to yield the car named below and vehicle 1002.
        String orderNo = order("20001", 5002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarControllerNewActivity.class).putExtra("orderNo", orderNo);
        CarControllerNewActivity controller = Robolectric.buildActivity(CarControllerNewActivity.class, intent).setup().get();
        settle();
        assertEquals("大众朗逸", ((TextView) controller.findViewById(R.id.car_name_tv)).getText().toString());
        assertEquals("西湖文化广场网点", ((TextView) controller.findViewById(R.id.fetch_car_site_tv)).getText().toString());
        tap(controller.findViewById(R.id.cancel_order_ll));
        // The cancel is confirmed through the OK button of the latest dialog shown.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        settle();
        // The default of 0 differs from the expected 7, so a missing status field fails the check.
        assertEquals(7, Backend.integer(Backend.get().find("orders", "orderNo", orderNo), "status", 0));
        // The default of -1 differs from the expected 0, so a missing status cannot pass as a
        // freed car.
        assertEquals(0, Backend.integer(Backend.get().find("vehicles", "vehId", "1002"), "status", -1));
        assertTrue(controller.isFinishing());
    }
}
