/*
 * Checks the order lists opened from the drawer, where LongOrderListActivity shows long-rental
 * orders for tag "long" and hourly orders for tag "hour". Each test resets the backend and logs in
 * first. The open helper builds the screen with the tag and settles, so the first page is already
 * loaded when the caller reads it. Tests shape the data before opening, either by editing seeded
 * rows or by wrapping the backend's list handler, because the list is fetched during setup.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.row;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.activity_new.LongRentOrderDetailActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.fragment.OrderFinishedFragment;
import com.belveren.yuedatravelcar.fragment.OrderRentingFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.result.RenewalInfoBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LongOrderListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
        login();
    }

    /** The drawer's order rows: LongOrderListActivity with the "tag" extra. */
    private static LongOrderListActivity open(String tag) throws Exception {
        // The tag is the only extra the screen gets. Settling after setup lets the list request be
        // answered before the caller reads rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongOrderListActivity.class).putExtra("tag", tag);
        LongOrderListActivity list = Robolectric.buildActivity(LongOrderListActivity.class, intent).setup().get();
        settle();
        return list;
    }

    @Test
    public void longTabsListTheOrdersAndOpenARenewalOrTheDetail() throws Exception {
        // These edits are made before open so that the first fetch already carries them. They turn
        // L00000002 into a renewed order with one two-month renewal, which the renewal screen
        // later lists as "续租2个月".
        JsonObject renewed = Backend.get().find("longOrders", "orderNo", "L00000002");
        renewed.addProperty("continued", "D");
        renewed.getAsJsonArray("renewals").add(Backend.obj("months", 2, "money", 3600));
        renewed.addProperty("useTime", 6);
        LongOrderListActivity list = open("long");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rvList);
        // newest first, after the refresh header: L00000003, L00000002, L00000001
        assertEquals("待预约", ((TextView) row(rows, 1).findViewById(R.id.order_list_status)).getText().toString());

        // Row 2 is L00000002, and its button leads to the renewal detail because of the renewal
        // data added above. Row 3, L00000001, leads to the plain detail, with its number passed as
        // "orderNo".
        tap(row(rows, 2).findViewById(R.id.itemtype1_btn));
        RenewalOrderDetailActivity renewal = next(RenewalOrderDetailActivity.class);
        ListView continued = (ListView) renewal.findViewById(R.id.lv_money_continued);
        assertEquals("续租2个月", ((RenewalInfoBean.ListMoneyLongOrderBean) continued.getAdapter().getItem(0)).getName());

        tap(row(rows, 3).findViewById(R.id.itemtype1_btn));
        assertEquals("L00000001", next(LongRentOrderDetailActivity.class).getIntent().getStringExtra("orderNo"));
    }

    /** The hourly tabs split the user's orders: a booked one under renting, the finished ones under finished. */
    @Test
    public void hourTabsSplitTheOrdersByStatus() throws Exception {
        // Adds an order for user 10001 so the renting tab has a booked order alongside the
        // finished ones.
        Testing.order("10001", 5002);
        LongOrderListActivity list = open("hour");
        String renting = "", finished = "";
        // Only fragments that are OrderRentingFragment instances are read. Those that are also
        // OrderFinishedFragment fill finished, and the rest fill renting.
        for (Fragment tab : list.getSupportFragmentManager().getFragments()) {
            if (tab instanceof OrderRentingFragment) {
                String shown = texts(tab.getView().findViewById(R.id.rvList));
                renting = tab instanceof OrderFinishedFragment ? renting : shown;
                finished = tab instanceof OrderFinishedFragment ? shown : finished;
            }
        }
        // The shown text is passed as the failure message, so a wrong split prints what each tab
        // listed.
        assertTrue(renting, renting.contains("已预订") && !renting.contains("已完成"));
        assertTrue(finished, finished.contains("已完成") && !finished.contains("已预订"));
    }

    /** Orders answered without the renewal label (continuedStr) are listed, the label hidden. */
    @Test
    public void ordersWithoutARenewalLabelAreListed() throws Exception {
        // Keeps the current handler so the wrapper below can call it and the finally block can put
        // it back. The backend lives for the whole class, so a route left changed would alter
        // later tests.
        Backend.Handler orders = Backend.get().handler(ServerApi.Api.GET_LONG_ORDER_LIST);
        Backend.get().route(ServerApi.Api.GET_LONG_ORDER_LIST, r -> {
            JsonObject page = orders.handle(r).getAsJsonObject();
            // Strips continuedStr from every order on the page, so the list receives orders
            // without the renewal label.
            for (JsonElement order : page.getAsJsonArray("resultList")) {
                order.getAsJsonObject().remove("continuedStr");
            }
            return page;
        });
        try {
            RecyclerView rows = (RecyclerView) open("long").findViewById(R.id.rvList);
            assertEquals("待预约", ((TextView) row(rows, 1).findViewById(R.id.order_list_status)).getText().toString());
        } finally {
            Backend.get().route(ServerApi.Api.GET_LONG_ORDER_LIST, orders);
        }
    }
}
