/*
 * Opens the targets reached from the home screen and its drawer menu and checks what each one
 * shows. Before each case the Backend is reset, the user logs in, MainActivity is built and
 * settled and the started activities are cleared, so next only sees screens the case opened. Car
 * owner cases share openControl, which takes the owner's first car off line and opens its control
 * screen. That screen's controller is kept in carControl so that the After method pauses and stops
 * it. Several cases replace a Backend route for one API and put the saved handler back in a
 * finally block.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.loading;
import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.nextScreen;
import static com.belveren.yuedatravelcar.Testing.openMenu;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.tapRow;
import static com.belveren.yuedatravelcar.Testing.texts;
import static com.belveren.yuedatravelcar.Testing.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the home screen's and the menu's targets show. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTargetsTest {

    /**
     * The home screen built before each case; the owner sign-up case replaces it with a new one.
     */
    private MainActivity main;
    /** The car control screen a case opened, stopped after it as leaving it does: its 10 s reloads would outlive the case. */
    private ActivityController<CMSCarConrollerActivity> carControl;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void openHome() throws Exception {
        Backend.get().reset();
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Clearing here drops the screens MainActivity started while it was set up.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void leaveControl() {
        // carControl is null unless the case opened the control screen, because JUnit builds a new
        // instance of the test class for each case.
        if (carControl != null) {
            carControl.pause().stop();
        }
    }

    private static String title(Activity screen) {
        // Reads the tv_title text of the screen given, used to tell which screen opened.
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Opens the drawer with the menu icon, as the user does, and taps a row. */
    private void tapMenu(int id) throws Exception {
        openMenu(main);
        tap(main.findViewById(R.id.fragment_menu).findViewById(id));
    }

    @Test
    public void carListShowsTheHourlyTabsModelsAndOneOpensItsFees() throws Exception {
        // performClick runs the click listener even though the view is hidden.
        main.findViewById(R.id.tv_right_list).performClick(); // MainActivity keeps the button hidden (GONE)
        ListView models = (ListView) next(CarListActivity.class).findViewById(R.id.lv_plain_list);
        // The hourly tab lists four models, one per line in list order.
        assertEquals("宝骏E200\n大众朗逸\n北汽EU5\n荣威Ei5\n", texts(models));
        // Row 1 is the second model in the list; its fee screen shows the per minute rate and the
        // per order service fee.
        tapRow(models, 1);
        FeeDetailActivity fees = next(FeeDetailActivity.class);
        assertEquals("0.5元/分钟", ((TextView) fees.findViewById(R.id.tv_fee_summarize)).getText().toString());
        assertEquals("30.0元/单", ((TextView) fees.findViewById(R.id.tv_service)).getText().toString());
    }

    @Test
    public void askingForHelpOpensWithNoRequestOpen() throws Exception {
        tap(main.findViewById(R.id.btn_user));
        assertEquals("心愿求助", title(next(AskHelpActivity.class)));
    }

    @Test
    public void carOwnerSeesHisCarsAndOpensOne() throws Exception {
        tapMenu(R.id.ll_carOwner);
        ListView cars = (ListView) next(CarOwnerOccupancyActivity.class).findViewById(R.id.lv_plain_list);
        // The owner has two cars; row 1, the second one, opens with its plate and the not
        // published status.
        assertEquals("浙A·O3001\n浙A·O3002\n", texts(cars));
        tapRow(cars, 1);
        MyCarDetailsActivity car = next(MyCarDetailsActivity.class);
        assertEquals("浙A·O3002", ((TextView) car.findViewById(R.id.tv_carnumber)).getText().toString());
        assertEquals("未发布", ((TextView) car.findViewById(R.id.tv_car_status)).getText().toString());
    }

    /** Off line (停止发布) the car's control opens, once its screen reads the status again. */
    @Test
    public void carOwnerTakesHisCarOffLineThenControlsIt() throws Exception {
        tapMenu(R.id.ll_carOwner);
        CarOwnerOccupancyActivity owner = next(CarOwnerOccupancyActivity.class);
        tapRow((ListView) owner.findViewById(R.id.lv_plain_list), 0);
        MyCarDetailsActivity car = next(MyCarDetailsActivity.class);
        // While the car is still published, the control tap gives only a toast asking to take the
        // car off line first.
        tap(car.findViewById(R.id.ll_car_control));
        assertEquals("请先将车辆下线", ShadowToast.getTextOfLatestToast());
        // The same on/off row takes the car off line, and the status text then reads stop
        // publishing.
        tap(car.findViewById(R.id.ll_onoff));
        assertEquals("车辆已下线", ShadowToast.getTextOfLatestToast());
        assertEquals("停止发布", ((TextView) car.findViewById(R.id.tv_car_status)).getText().toString());

        // The details are opened again from the owner's list; the control tap on that new screen
        // starts the control screen.
        tapRow((ListView) owner.findViewById(R.id.lv_plain_list), 0);
        tap(next(MyCarDetailsActivity.class).findViewById(R.id.ll_car_control));
        // Kept in carControl so the After method pauses and stops it.
        carControl = nextScreen(CMSCarConrollerActivity.class);
    }

    /** The owner's first car taken off line and its control opened, as the app starts it. */
    private CMSCarConrollerActivity openControl() throws Exception {
        tapMenu(R.id.ll_carOwner);
        tapRow((ListView) next(CarOwnerOccupancyActivity.class).findViewById(R.id.lv_plain_list), 0);
        MyCarDetailsActivity car = next(MyCarDetailsActivity.class);
        // Off line first, then control: in the other order the control tap only shows the toast
        // checked in the case above.
        tap(car.findViewById(R.id.ll_onoff));
        tap(car.findViewById(R.id.ll_car_control));
        carControl = nextScreen(CMSCarConrollerActivity.class);
        return carControl.get();
    }

    @Test
    public void carOwnersLockPressCancelledAndPressedAgainKeepsTheControl() throws Exception {
        CMSCarConrollerActivity control = openControl();
        View lock = control.findViewById(R.id.iv_lock);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. This is a
        // press at time 0 that is cancelled at 100 ms.
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        settle(); // the press's line and curve run out
        // A new press starts at 200 ms, after the settle above.
        lock.dispatchTouchEvent(MotionEvent.obtain(200, 200, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle();
        assertFalse(control.isFinishing());
    }

    /** The car's answer to the return failed: once its error is closed the owner can tap return again. */
    @Test
    public void carOwnersFailedReturnLetsHimTapReturnAgain() throws Exception {
        CMSCarConrollerActivity control = openControl();
        // The current handler is saved so the finally block can put it back even if a tap throws.
        Backend.Handler commands = Backend.get().handler(ServerApi.Api.SEND_CMS_COMMAND);
        Backend.get().route(ServerApi.Api.SEND_CMS_COMMAND, r -> {
            throw new Backend.Fail("500", "服务器繁忙");
        });
        try {
            tap(control.findViewById(R.id.iv_return_car));
            // The return dialog's OK sends the return command, and the replaced route answers it
            // with a 500 failure.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        } finally {
            Backend.get().route(ServerApi.Api.SEND_CMS_COMMAND, commands);
        }
        // The error alert is closed after the route is put back, so the taps that follow use the
        // normal handler again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        tap(control.findViewById(R.id.iv_return_car));
        // The return dialog opening again is the proof that the screen accepts a new return tap.
        assertTrue("the return dialog opens again", ShadowDialog.getLatestDialog().isShowing());
    }

    /** The server can't reach the car (199), the owner turns to Bluetooth: a held lock goes by Bluetooth and closes its loading. */
    @Test
    public void carOwnersBluetoothLockClosesItsLoading() throws Exception {
        CMSCarConrollerActivity control = openControl();
        Backend.Handler commands = Backend.get().handler(ServerApi.Api.SEND_CMS_COMMAND);
        Backend.get().route(ServerApi.Api.SEND_CMS_COMMAND, r -> {
            throw new Backend.Fail("199", "车辆网络信号弱，请使用蓝牙控车");
        });
        try {
            // The first hold meets the 199 answer; the alert's positive button is then tapped
            // before the second hold.
            CarControllerActivityTest.hold(control.findViewById(R.id.iv_lock));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            CarControllerActivityTest.hold(control.findViewById(R.id.iv_lock));
        } finally {
            Backend.get().route(ServerApi.Api.SEND_CMS_COMMAND, commands);
        }
        // loading reports whether a loading indicator still shows; after the second hold it must
        // be gone.
        assertFalse("the loading is closed", loading());
    }

    /** Paused and resumed without being stopped (e.g. under another app's dialog), the screen reloads the car once per 10 s. */
    @Test
    public void carOwnersControlPausedAndResumedReloadsTheCarOncePerTenSeconds() throws Exception {
        // vehId goes in as an int, 3001.
        Intent intent = new Intent(main, CMSCarConrollerActivity.class).putExtra("vehId", 3001); // as the car's details start it
        carControl = Robolectric.buildActivity(CMSCarConrollerActivity.class, intent).setup();
        settle();
        // The load done while the screen was set up happened before this wrapper, so the counter
        // only sees loads after the resume.
        Backend.Handler cars = Backend.get().handler(ServerApi.Api.GET_CMS_CONTROL);
        AtomicInteger loads = new AtomicInteger();
        Backend.get().route(ServerApi.Api.GET_CMS_CONTROL, r -> {
            loads.incrementAndGet();
            // The wrapper only counts calls and hands each request on to the saved handler, so the
            // answers stay the same.
            return cars.handle(r);
        });
        try {
            // Pause then resume without stop, the path on which a second reload timer could be
            // started.
            carControl.pause().resume();
            long resumed = System.currentTimeMillis();
            // until waits in real time for more than 10.5 s and at least one load. Exactly one
            // load in that window is expected, so a timer started twice would give two.
            until(() -> System.currentTimeMillis() - resumed > 10_500 && loads.get() > 0); // the reload timer runs in real time
        } finally {
            Backend.get().route(ServerApi.Api.GET_CMS_CONTROL, cars);
        }
        assertEquals(1, loads.get());
    }

    @Test
    public void ownerSignUpOpensFromTheMenuForAVerifiedUserOnly() throws Exception {
        tapMenu(R.id.ll_owener);
        // With the seeded user verified, the menu row opens the owner sign-up screen.
        assertEquals("车主入驻", title(next(OwnerOccupancyActivity.class)));

        // The users row is changed in place to mark the user as not verified, and a new
        // MainActivity is built and settled after the change.
        Backend.get().find("users", "userId", "10001").addProperty("is_verfied", 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapMenu(R.id.ll_owener);
        // For the unverified user the row starts no screen and shows the please_verife string as a
        // toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(main.getString(R.string.please_verife), ShadowToast.getTextOfLatestToast());
    }

    /** A day rent's fees are by the day: neither the hourly tiers nor the minute template shows. */
    @Test
    public void dayRentModelShowsItsFeesByTheDay() throws Exception {
        ((ViewPager) main.findViewById(R.id.vp_noScroll)).setCurrentItem(1);
        // Page index 1 of the home pager is the day rent tab.
        settle();
        main.findViewById(R.id.tv_right_list).performClick(); // MainActivity keeps the button hidden (GONE)
        tapRow((ListView) next(CarListActivity.class).findViewById(R.id.lv_plain_list), 0);
        FeeDetailActivity fees = next(FeeDetailActivity.class);
        // The fee is shown per day, 128.0 yuan, and both the minute and the tier layouts are GONE.
        assertEquals("128.0元/天", ((TextView) fees.findViewById(R.id.tv_fee_summarize)).getText().toString());
        assertEquals(View.GONE, fees.findViewById(R.id.ll_time_minute).getVisibility());
        assertEquals(View.GONE, fees.findViewById(R.id.ll_time_list).getVisibility());
    }
}
