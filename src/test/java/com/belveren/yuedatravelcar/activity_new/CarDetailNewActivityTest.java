/*
 * Drives the car detail screen's use-car tap for a fresh user and checks three outcomes: a refusal
 * while an order is open, a redirect to verification, and the total sent when the order is placed.
 * setUp resets the Backend and creates user 20001 before each test, and useCar() is the shared
 * path into the tap.
 */
package com.belveren.yuedatravelcar.activity_new;

import static com.belveren.yuedatravelcar.Testing.lastToast;
import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.order;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.AuthenticationNewActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The stand-in's refusals of an order, as the car detail screen meets them. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailNewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
        newUser("20001");
    }

    /** The car list's tap on car 1002, then "use the car". */
    private void useCar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailNewActivity.class).putExtra("vehId", 1002);
        CarDetailNewActivity detail = Robolectric.buildActivity(CarDetailNewActivity.class, intent).setup().get();
        settle();
        tap(detail.findViewById(R.id.tv_user_car));
        settle();
    }

    @Test
    public void refusesASecondCarWhileAnOrderIsOpen() throws Exception {
        // An open order on publish id 5001 is placed first, so the use-car attempt below runs into
        // it.
        order("20001", 5001);
        useCar();
        assertEquals("您有一个正在进行的订单，请先完成该订单", lastToast());
        // Exactly one order exists for the user afterwards, so the refusal added no second row.
        assertEquals(1, Backend.get().where("orders", "userId", "20001").size());
    }

    @Test
    public void sendsAUserInAuditToVerification() throws Exception {
        // Setting is_verfied to 1 on the user record gives the state this test treats as in audit.
        Backend.get().find("users", "userId", "20001").addProperty("is_verfied", 1);
        useCar();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthenticationNewActivity.class.getName(), next.getComponent().getClassName());
        // The verification screen receives isVerfied as 3. The default of 0 makes a missing extra
        // fail.
        assertEquals(3, next.getIntExtra("isVerfied", 0));
        // No order is written when the user is sent to verification instead.
        assertEquals(0, Backend.get().where("orders", "userId", "20001").size());
    }

    /** Car 1002 by the hour: the order total is its insurance 2 plus its service charge 30. */
    @Test
    public void theHourlyTotalAddsInsuranceAndServiceCharge() throws Exception {
        // The original handler is kept so the wrapper can pass requests to it and the finally
        // block can restore it.
        Backend.Handler insert = Backend.get().handler(ServerApi.Api.NEW_ORDER_INSERTORDER);
        // A one-element array lets the lambda store the captured total, because a local captured
        // by a lambda must be effectively final.
        String[] total = new String[1];
        // The wrapper records totalMoney from the request and then lets the saved handler answer
        // it, so the order is still created.
        Backend.get().route(ServerApi.Api.NEW_ORDER_INSERTORDER, r -> {
            total[0] = r.str("totalMoney");
            return insert.handle(r);
        });
        try {
            useCar();
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
            settle();
        } finally {
            // Restoring the handler in finally means the other tests in this class meet the
            // original handler even if this test fails partway.
            Backend.get().route(ServerApi.Api.NEW_ORDER_INSERTORDER, insert);
        }
        // totalMoney arrives as a string and is parsed here. With a delta of 0 the value must be
        // exactly 32.
        assertEquals(32, Double.parseDouble(total[0]), 0);
    }
}
