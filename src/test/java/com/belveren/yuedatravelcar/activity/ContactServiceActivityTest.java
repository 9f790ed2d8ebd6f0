/*
 * Checks the customer service screen's two tabs, hourly and long rent, against the reset Backend.
 * The hourly tab's first question is opened from the list its fragment shows. The test then
 * switches to the long rent tab by tapping its title in the indicator and opens that tab's first
 * question. readFirstQuestion looks up the tab's fragment among those the activity holds, taps row
 * 0 and reads the question and answer from the detail screen the tap starts.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.fragment.ContactServiceHourFragment;
import com.belveren.yuedatravelcar.fragment.ContactServiceLongFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactServiceActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
    }

    /** Taps the first question the tab lists and returns what its detail page shows. */
    private static String readFirstQuestion(ContactServiceActivity screen, Class<? extends Fragment> tab) throws Exception {
        // The loop keeps the list of the last fragment that is an instance of tab; if none
        // matches, questions stays null and the click below throws a NullPointerException.
        ListView questions = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            questions = tab.isInstance(f) ? (ListView) f.getView().findViewById(R.id.lv_question) : questions;
        }
        // The row view comes from the adapter itself for position 0 with id 0, which is enough for
        // the item click listener to act as on a real tap.
        questions.performItemClick(questions.getAdapter().getView(0, null, questions), 0, 0);
        CustomServiceDetailActivity detail = next(CustomServiceDetailActivity.class);
        // Question and answer are joined by one space, the form the expected strings in the test
        // use.
        return ((TextView) detail.findViewById(R.id.tv_queston)).getText() + " " + ((TextView) detail.findViewById(R.id.tv_answer)).getText();
    }

    @Test
    public void readsAHotQuestionOfEachTab() throws Exception {
        ContactServiceActivity screen = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        settle();
        assertEquals("如何开锁？ 在行程页点击开锁按钮，车辆会在几秒内解锁。", readFirstQuestion(screen, ContactServiceHourFragment.class));
        ArrayList<View> longTab = new ArrayList<>();
        // The long rent tab is found by its visible text inside the indicator, not by an id, and
        // the first match is tapped.
        screen.findViewById(R.id.magic_indicator1).findViewsWithText(longTab, "长租", View.FIND_VIEWS_WITH_TEXT);
        tap(longTab.get(0));
        // Page index 1 of the pager is the long rent page, so the tap must have switched it before
        // that tab's list is read.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_noScroll)).getCurrentItem());
        assertEquals("如何查看合同？ 在长租订单详情页点击查看合同。", readFirstQuestion(screen, ContactServiceLongFragment.class));
    }
}
