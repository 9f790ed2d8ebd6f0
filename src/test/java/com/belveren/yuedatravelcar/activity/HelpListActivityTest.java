/*
 * Checks paging of the wish list opened from a push notification. User 20001 is given ten copies
 * of a seeded wish, enough for a full page. A push that opens the notification starts the list
 * screen. Scrolling to the end loads a second page, and the test then checks that a search, and
 * later an empty search text, show a single page again.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The wish list a push opens: a search, and clearing it, list page 0 again instead of adding to the pages loaded. */
    @Test
    public void aSearchAndAClearedSearchStartAgainAtTheFirstPage() throws Exception {
        Backend.get().reset();
        newUser("20001");
        for (int i = 0; i < 10; i++) { // a full page
            // Each copy is a deep copy of user 10001's wish with its userId changed, so the seeded
            // row itself is left unchanged.
            JsonObject wish = Backend.get().find("wishServices", "userId", "10001").deepCopy();
            wish.addProperty("userId", "20001");
            Backend.get().insert("wishServices", wish);
        }
        // deliver returns true for a handled push; JumpKey A in the extras leads to the wish list.
        assertTrue(JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED,
                "通知", "内容", "{\"JumpKey\":\"A\",\"msgId\":\"5\"}"));
        settle();
        HelpListActivity screen = next(HelpListActivity.class);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rvList);
        EditText search = (EditText) screen.findViewById(R.id.et_search);
        // Ten wish rows plus two more items make up the count the adapter reports for one page.
        assertEquals(10 + 2, rows.getAdapter().getItemCount());

        rows.scrollBy(0, 10000); // scrolled to the end, the list asks for the next page
        // Scrolling alone does not load the next page; the idle scroll state is passed to the list
        // by hand, and then the count grows by one page to 20 + 2.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals(20 + 2, rows.getAdapter().getItemCount());
        search.setText("还车");
        tap(screen.findViewById(R.id.act_help_list_text_btn_search));
        // The search shows one page again instead of adding to the twenty rows already loaded, and
        // no settle is needed before the count is read.
        assertEquals(10 + 2, rows.getAdapter().getItemCount());

        rows.scrollBy(0, 10000);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        // Only the text is cleared here, with no tap on the search button; the change of text
        // alone brings the list back to one page.
        search.setText("");
        settle();
        assertEquals(10 + 2, rows.getAdapter().getItemCount());
    }
}
