/*
 * Walks the long-rent booking flow through the real screens against the test Backend. It opens the
 * 长租 tab on the home screen, picks months and a car model, confirms, and checks the order detail,
 * the stored order and the order list. openLongTab repeats the setup before each test. book chains
 * the tab, the car list, the reservation popup and the detail screen, checking at each step that
 * the chosen length is carried along. A second test taps the first banner page and checks the web
 * page it opens.
 */
package com.belveren.yuedatravelcar.fragment;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.pick;
import static com.belveren.yuedatravelcar.Testing.row;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.activity_new.LongRentCarListActivity;
import com.belveren.yuedatravelcar.activity_new.LongRentOrderActivity;
import com.belveren.yuedatravelcar.activity_new.LongRentOrderDetailActivity;
import com.belveren.yuedatravelcar.activity_new.WebViewNewActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class New2LongFragmentTest {

    /**
     * The home screen, built fresh for each test in openLongTab.
     */
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class; each test resets its data instead.
        Backend.start();
    }

    @Before
    public void openLongTab() throws Exception {
        // The reset comes before login so each test starts from the same data, which the fixed
        // order ids 4 and 5 below rely on.
        Backend.get().reset();
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ArrayList<View> title = new ArrayList<>();
        // Finds the tab title by its text inside the indicator; the first match is the one tapped.
        main.findViewById(R.id.magic_indicator1).findViewsWithText(title, "长租", View.FIND_VIEWS_WITH_TEXT);
        tap(title.get(0));
        // Lets the pager's slide to the tab run on the main looper for a second before the tab's
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.vp_noScroll).computeScroll(); // the frame the slide ends on: Robolectric draws none
    }

    private View tab() {
        // Searches the fragments attached to the home screen; the first New2LongFragment found
        // supplies the view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof New2LongFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no long-rent tab");
    }

    /** Picks a length on the months wheel (1, the default, leaves it unturned), the first or second car model, reserves it. */
    private LongRentOrderDetailActivity book(int months, int model) throws Exception {
        // The wheel is opened only for lengths other than the default of 1; pick turns it to the
        // given count.
        if (months > 1) {
            tap(tab().findViewById(R.id.ll_use_car_time));
            pick(main, months);
        }
        // The label is the count followed by 个月, so 3 gives 3个月. It is checked on the tab, the car
        // list and the popup.
        String length = months + "个月";
        assertEquals(length, ((TextView) tab().findViewById(R.id.tv_use_car_time)).getText().toString());
        // Drops the screens started earlier so that the next started activity read below is the
        // car list.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(tab().findViewById(R.id.bt_select_car));
        LongRentCarListActivity list = next(LongRentCarListActivity.class);
        assertEquals(length, ((TextView) list.findViewById(R.id.tv_use_car_time)).getText().toString());
        RecyclerView cars = (RecyclerView) list.findViewById(R.id.rv_car);
        // model is a row index in the visible car list: 0 is the first model and 1 the second.
        tap(cars.getChildAt(model).findViewById(R.id.tv_reservation));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(length, ((TextView) popup.findViewById(R.id.tv_use_car_time)).getText().toString());
        tap(popup.findViewById(R.id.tv_confirm));
        // Lets the booking request finish before the detail screen is read.
        settle();
        return next(LongRentOrderDetailActivity.class);
    }

    @Test
    public void booksACarForTheMonthsPickedAndPricesItByTheMonth() throws Exception {
        // A first booking, at the default one month with the first model, so that two orders
        // exist.
        book(1, 0); // the wheel not turned: the default month
        LongRentOrderDetailActivity detail = book(3, 1);
        assertEquals("3个月", ((TextView) detail.findViewById(R.id.tv_use_car_time_long)).getText().toString());
        assertEquals("取消订单", ((TextView) detail.findViewById(R.id.button)).getText().toString());

        // After the reset, the two bookings are stored as orders 4 and 5.
        JsonObject first = Backend.get().find("longOrders", "orderId", "4");
        JsonObject second = Backend.get().find("longOrders", "orderId", "5");
        // One month of the first model costs 1800, and three months of the second at 3000 a month
        // cost 9000.
        assertEquals(1800, Backend.dbl(first, "needPay", 0), 0);
        assertEquals(3000 * 3, Backend.dbl(second, "needPay", 0), 0);
        assertEquals("101", Backend.str(first, "branchId"));

        LongRentOrderActivity orders = Robolectric.buildActivity(LongRentOrderActivity.class).setup().get();
        settle();
        // Row 2 of the order list holds the one-month booking.
        View older = row((RecyclerView) orders.findViewById(R.id.rv_long_rent), 2);
        assertEquals("1个月", ((TextView) older.findViewById(R.id.tv_use_car_time)).getText().toString());
    }

    @Test
    public void aBannerOpensItsPage() throws Exception {
        // The banner's first child is its ViewPager, and that pager's first child is the page
        // tapped.
        ViewPager pages = (ViewPager) ((ViewGroup) tab().findViewById(R.id.image_banner)).getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(pages.getChildAt(0));
        WebViewNewActivity page = next(WebViewNewActivity.class);
        assertEquals("长租月付8折", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The page gets its address in the url extra, built on the test backend's base address.
        assertEquals(Backend.get().baseUrl() + "/pages/long-discount.html", page.getIntent().getStringExtra("url"));
    }
}
