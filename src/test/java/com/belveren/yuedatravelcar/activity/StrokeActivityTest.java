/*
 * Checks that the trips list puts the newest trip first, labels each trip with its plate and
 * state, and that tapping a booked trip resumes it in the car controller. For a fresh user the
 * test makes one finished, paid trip and one booked trip, backdates the finished one's creation
 * time, then reads the rows and follows the tap.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.drive;
import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.order;
import static com.belveren.yuedatravelcar.Testing.post;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity_new.CarControllerNewActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrokeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Reads a row's text view by id; it throws ClassCastException if the id names any view other
     * than a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTripsNewestFirstAndResumesABookedOne() throws Exception {
        // The reset sits inside the test, since this class has no @Before step.
        Backend.get().reset();
        newUser("20001");
        String done = order("20001", 5003);
        drive("20001", done, true);
        post(ServerApi.Api.NEW_BALANCE_PAY, "userId", "20001", "orderNo", done);
        String booked = order("20001", 5001);
        // Backdating the finished order makes the booked one the newer of the two, however close
        // together they were created, so the expected row order is fixed.
        Backend.get().find("orders", "orderNo", done).addProperty("createTime", "2024-06-01 10:00:00");

        StrokeActivity trips = Robolectric.buildActivity(StrokeActivity.class).setup().get();
        settle();
        RecyclerView rows = (RecyclerView) trips.findViewById(R.id.main_stroke_rv);
        View first = rows.getChildAt(1); // row 0 is the refresh header
        assertEquals("浙A·D1001", text(first, R.id.stroke_car_code_tv));
        assertEquals("已预订", text(first, R.id.stroke_state_tv));
        assertEquals("浙A·D1003", text(rows.getChildAt(2), R.id.stroke_car_code_tv));
        assertEquals("已完成", text(rows.getChildAt(2), R.id.stroke_state_tv));
        tap(first);
        // next takes the activity that the tap started, so the booked order's number has to arrive
        // as its orderNo extra.
        CarControllerNewActivity controller = next(CarControllerNewActivity.class);
        assertEquals(booked, controller.getIntent().getStringExtra("orderNo"));
    }
}
