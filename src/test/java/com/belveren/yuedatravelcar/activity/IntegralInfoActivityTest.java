/*
 * Drives the points-record screen the way a user reaches it. A logged-in profile screen is built
 * with the user's profile, and its points entry is tapped. The IntegralInfoActivity that opens is
 * checked for its first page of records and for one more record after scrolling to the end. The
 * backend is started once for the class and reset inside the test, so the seed data is fresh.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.row;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.AccountEndpoints;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.result.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralInfoActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void theProfileOpensThePointsRecordPageByPage() throws Exception {
        Backend.get().reset();
        login();
        // The menu hands over the profile it loaded from NEW_GET_USER_INFO.
        UserInfo info = Backend.GSON.fromJson(AccountEndpoints.userInfo(Backend.get(),
                Backend.get().find("users", "userId", "10001")).toString(), UserInfo.class);
        // Passing the profile under the "userInfo" extra lets UserInfoActivity be built directly
        // rather than through the menu.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userInfo", info)).setup().get();
        tap(profile.findViewById(R.id.layout_btn_integral));
        IntegralInfoActivity screen = next(IntegralInfoActivity.class);

        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rvList);
        // The count is ten records from the first page plus two items that are not records.
        // Position 0 is the refresh header, so the first record sits at position 1, newest first:
        // the 05-11 entry comes before the 05-10 one.
        assertEquals(10 + 2, rows.getAdapter().getItemCount());
        assertEquals("每日签到\n2024-05-11 10:00\n+2\n", texts(row(rows, 1)));
        assertEquals("违章扣除\n2024-05-10 10:00\n-20\n", texts(row(rows, 2)));

        rows.scrollBy(0, 10000); // scrolled to the end, the list asks for the next page
        // Reporting the idle state directly runs the list's scroll-state handling that the end of
        // a real scroll would trigger. settle then lets the next-page request and its answer
        // complete.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        // The second page adds one record, giving 10 + 1 records plus the same two non-record
        // items.
        assertEquals(11 + 2, rows.getAdapter().getItemCount());
    }
}
