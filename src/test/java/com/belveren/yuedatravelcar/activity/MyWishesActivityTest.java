/*
 * Opens the wishes screen from the main menu after login and checks its four totals and two
 * ranking tabs, one for this month and one for all time. The totals are read as one joined string,
 * with each view contributing its own texts. Each tab's first ranking row sits at position 1,
 * after the refresh header.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.openMenu;
import static com.belveren.yuedatravelcar.Testing.row;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.fragment.MonthRankFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWishesActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void theMenuShowsTheWishTotalsAndTheMonthsAndAllTimeRankings() throws Exception {
        Backend.get().reset();
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        openMenu(main);
        tap(main.findViewById(R.id.fragment_menu).findViewById(R.id.ll_wish));
        MyWishesActivity screen = next(MyWishesActivity.class);

        // Joining the four views' texts in a fixed order lets one assertion check every label and
        // number at once.
        assertEquals("我的心愿 8\n今日心愿 2\nBTC 30\n心愿排名 2\n", texts(screen.findViewById(R.id.tv_wish_total))
                + texts(screen.findViewById(R.id.tv_today_wish)) + texts(screen.findViewById(R.id.tv_btc))
                + texts(screen.findViewById(R.id.tv_wish_rank)));
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            RecyclerView rows = (RecyclerView) tab.getView().findViewById(R.id.rvList);
            // this month A1001 leads, of all time A1002
            assertEquals(tab instanceof MonthRankFragment ? "1  A1001\n3\n" : "1  A1002\n5\n", texts(row(rows, 1)));
        }
        // Exactly two fragments means the loop above checked both tabs and no others.
        assertEquals(2, screen.getSupportFragmentManager().getFragments().size());
    }
}
