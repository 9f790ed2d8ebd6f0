/*
 * Opens the service-history list against the local test backend, taps one row and checks the whole
 * text of the detail screen that the row starts.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.row;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AngelHistoryDetailsActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aServiceHistoryRowOpensThatOrder() throws Exception {
        // Reset before logging in, so the history rows come from the seed that the expected text
        // below was written against.
        Backend.get().reset();
        login();
        ServiceHistoryActivity history = Robolectric.buildActivity(ServiceHistoryActivity.class).setup().get();
        settle();
        // The row passed to row(…, 1) decides which order opens, and the expected text below
        // belongs to that order.
        tap(row((RecyclerView) history.findViewById(R.id.rvList), 1));
        AngelHistoryDetailsActivity screen = next(AngelHistoryDetailsActivity.class);

        // The whole screen's text is compared at once, so any change to a label, to the order of
        // views or to the seed data breaks this assertion.
        assertEquals("服务详情\n\n已完成\n帮忙还车\n小悦\n2024-05-01 09:30\n心愿 3\n5星\n服务单号 WS20240501001\n",
                texts(screen.findViewById(android.R.id.content)));
    }
}
