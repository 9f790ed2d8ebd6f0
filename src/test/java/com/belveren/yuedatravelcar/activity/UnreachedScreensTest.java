/*
 * Opens screens and fragments that no in-app path reaches, each from an intent built by hand, and
 * checks that they lay out without finishing or throwing. The open helper runs each screen through
 * setup and then tears it down. The host helper attaches a fragment to a fresh AskHelpActivity.
 * Three more tests check particular behaviour: the return-change screen before any location fix,
 * the car history's paging, and the car choice after recreation. The last two swap one backend
 * route for the test and put the original back in a finally block.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.fragment.BottomSheetDialogFragment;
import com.belveren.yuedatravelcar.fragment.CallCarFragment;
import com.belveren.yuedatravelcar.fragment.MapDayFragment;
import com.belveren.yuedatravelcar.fragment.MapHourFragment;
import com.belveren.yuedatravelcar.fragment.MapLongFragment;
import com.belveren.yuedatravelcar.fragment.MapMonthFragment;
import com.belveren.yuedatravelcar.fragment.NewLongFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.result.OrderBean;
import com.belveren.yuedatravelcar.net.result.WaitCarParams;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Screens nothing in the app starts (older versions, car owner, calling a car) open with their intents. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
        login();
    }

    /** Opens the screen, checks it shows its layout, then closes it so that it takes no later test's events. */
    private static void open(Class<? extends Activity> screen, Intent intent) throws Exception {
        // setup runs create, start, resume and visible, so the layout is inflated before the
        // checks.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        Activity a = controller.get();
        // The class name serves as the assertion message, so a failure names the screen that
        // broke.
        assertFalse(screen.getName(), a.isFinishing());
        // A screen that set no content view would leave the content frame empty and fail here.
        assertTrue(screen.getName(), ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        controller.pause().stop().destroy();
    }

    private static void host(Fragment fragment) throws Exception {
        // AskHelpActivity serves only as a host that has a support fragment manager; its own
        // content is not checked.
        AskHelpActivity host = Robolectric.buildActivity(AskHelpActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when it is checked
        // below instead of after a later looper pass.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        assertNotNull(fragment.getClass().getName(), fragment.getView());
    }

    @Test
    public void openWithTheirIntents() throws Exception {
        open(VehicleOrderActivity.class, new Intent().putExtra("vehId", 3001));
        open(HistoreOrderActivity.class, new Intent().putExtra("", 3001).putExtra("vehiclePhotosurl", ""));
        open(CMSCarConrollerActivity.class, new Intent().putExtra("", 3001));
        open(UsecarForBusinessActivity.class, new Intent().putExtra("vehId3", 3001));
        open(LongCarControllerActivity.class, new Intent().putExtra(AppConstants.orderNoKey, "L00000001"));
        open(SelectBranchListActivity.class, new Intent().putExtra("cityId", "3").putExtra("lat", "30.27").putExtra("lng", "120.16"));
        open(SelectCarActivity.class, new Intent().putExtra("type", 2).putExtra("cityId", "3").putExtra("branchId", "101"));
        open(SendCarBranchActivity.class, new Intent().putExtra("use_car_type", 1));
        open(SendCarSearchActivity.class, new Intent());
        open(CallCarMapActivity.class, new Intent().putExtra("hint", "上车地点").putExtra("isStart", true));
        open(SelectCarTypeActivity.class, new Intent());
        open(WaitCarActivity.class, new Intent().putExtra("orderId", "CC1")
                .putExtra("startParam", new WaitCarParams("杭州东站", 30.29, 120.21))
                .putExtra("endParam", new WaitCarParams("西湖", 30.25, 120.15)));
        open(BranchDetalsActivity.class, new Intent().putExtra("pickBranchId", "101"));
        // The order is parsed from JSON with unquoted keys and single quotes, which Gson's
        // fromJson reads leniently.
        open(ChangeReturnActivity.class, new Intent().putExtra("orderBean", Backend.GSON.fromJson(
                "{orderNo:'H1',pickupBranchId:101,returnBranchId:101}", OrderBean.class)));
        open(ChargeRuleActivity.class, new Intent().putExtra("chargeStationCode", "CS1"));
        open(NewLFLivenessDetectResultActivity.class, new Intent().putExtra("key_detect_hack_score", 0.1));
        open(TripDetalsNewActivity.class, new Intent());
        open(VerificationPhoneActivity.class, new Intent().putExtra("phone", "13800000001"));

        host(new MapHourFragment());
        host(new MapDayFragment());
        host(new MapMonthFragment());
        host(new MapLongFragment());
        host(new NewLongFragment());
        host(new CallCarFragment());
        // The bottom sheet needs a fragment manager to show in; it passes if showing it and
        // settling throw nothing.
        AskHelpActivity host = Robolectric.buildActivity(AskHelpActivity.class).setup().get();
        new BottomSheetDialogFragment().show(host.getSupportFragmentManager(), "sheet");
        settle();
    }

    /** Before the first location fix (none here) the return branch list is not opened: there is no place to list from. */
    @Test
    public void changeReturnListsNoBranchesBeforeTheFirstFix() throws Exception {
        Intent intent = new Intent().putExtra("orderBean", Backend.GSON.fromJson(
                "{orderNo:'H1',pickupBranchId:101,returnBranchId:101}", OrderBean.class));
        ActivityController<ChangeReturnActivity> controller = Robolectric.buildActivity(ChangeReturnActivity.class, intent).setup();
        settle();
        tap(controller.get().findViewById(R.id.to_change_list));
        assertFalse(controller.get().isFinishing());
        // getNextStartedActivity returns null when nothing has been started, which is the expected
        // case here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        controller.pause().stop().destroy();
    }

    /** A car's past orders (car owner): the next page is listed after the orders already shown, each once. */
    @Test
    public void aCarsHistoryAddsTheNextPageToTheOrdersShown() throws Exception {
        // The stock handler is kept so that requests for pages other than 1 still get the default
        // answer, and so it can be restored afterwards.
        Backend.Handler history = Backend.get().handler(ServerApi.Api.OWNER_HISTORY_ORDER);
        // Page 1 answers with one extra finished order. The first load shows the two orders of the
        // default answer, so after paging there are three orders, each once, plus the header and
        // the footer.
        Backend.get().route(ServerApi.Api.OWNER_HISTORY_ORDER, r -> "1".equals(r.str("page"))
                ? Backend.obj("vehControlList", Backend.arr(Arrays.asList(Backend.obj("vehId", 3001,
                        "orderNo", "H20240520001", "status", 6, "needPay", "20.00", "endMileage", "12100"))))
                : history.handle(r));
        try {
            ActivityController<HistoreOrderActivity> controller = Robolectric.buildActivity(HistoreOrderActivity.class,
                    new Intent().putExtra("", 3001).putExtra("vehiclePhotosurl", "")).setup();
            settle();
            RecyclerView rows = (RecyclerView) controller.get().findViewById(R.id.rvList);
            rows.scrollBy(0, 10000); // scrolled to the end, the list asks for the next page
            rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            settle();
            String shown = texts(rows);
            // 3 orders plus the refresh header and the load-more footer make 5 items; a duplicated
            // order would raise the count. The shown text is the message, so a failure prints what
            // the list held.
            assertEquals(shown, 3 + 2, rows.getAdapter().getItemCount());
            assertTrue(shown, shown.contains("H20240502001") && shown.contains("H20240510001") && shown.contains("H20240520001"));
            controller.pause().stop().destroy();
        } finally {
            // Restoring the route in finally keeps the swap from leaking into later tests, even
            // when an assertion fails.
            Backend.get().route(ServerApi.Api.OWNER_HISTORY_ORDER, history);
        }
    }

    /** The car choice made again (rotation, process death) restores its two lists, which list the same branch's cars. */
    @Test
    public void aRecreatedCarChoiceListsTheSameCars() throws Exception {
        // The stock handler is kept here only so that the finally block can restore it.
        Backend.Handler cars = Backend.get().handler(ServerApi.Api.GET_LONG_RENT_CAR_LIST_URL);
        // the branch's cars, asked for by branchCode and read from data.data as the lists do
        Backend.get().route(ServerApi.Api.GET_LONG_RENT_CAR_LIST_URL, r -> Backend.obj("data",
                Backend.arr(Backend.get().where("vehicles", "branchId", r.str("branchCode")))));
        try {
            ActivityController<SelectCarActivity> controller = Robolectric.buildActivity(SelectCarActivity.class,
                    new Intent().putExtra("type", 2).putExtra("cityId", "3").putExtra("branchId", "101")).setup();
            settle();
            String before = texts(controller.get().findViewById(R.id.order_viewpager));
            // recreate destroys the activity and builds a new one from its saved state, as a
            // rotation would.
            controller.recreate();
            settle();
            assertFalse(controller.get().isFinishing());
            assertTrue(before, before.contains("宝骏E200") && before.contains("大众朗逸"));
            // The first reading is the message, so a mismatch prints what the lists held before
            // recreation.
            assertEquals(before, texts(controller.get().findViewById(R.id.order_viewpager)));
            controller.pause().stop().destroy();
        } finally {
            Backend.get().route(ServerApi.Api.GET_LONG_RENT_CAR_LIST_URL, cars);
        }
    }
}
