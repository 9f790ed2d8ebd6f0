/*
 * Opens the detail screen for seeded branch 102 and checks its name, free places and charge label.
 * It then follows the navigation row to the route screen and its guide button, and checks that the
 * chooser's first entry starts the in-app navigation screen. Each test resets the backend itself,
 * because the class has no per-test setup.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BranchDetalsNewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void showsTheBranchAndItsFreePlaces() throws Exception {
        // Reset inside the test so the free-place count comes from the seed and not from what
        // another test left behind.
        Backend.get().reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchDetalsNewActivity.class).putExtra("brandId", 102);
        BranchDetalsNewActivity detail = Robolectric.buildActivity(BranchDetalsNewActivity.class, intent).setup().get();
        // Lets the loads queued by setup finish before the views are read.
        settle();
        assertEquals("杭州东站网点", ((TextView) detail.findViewById(R.id.tv_branch_name)).getText().toString());
        // Any car added at this branch by the seed lowers the count by one, and the unit suffix is
        // part of the checked text.
        assertEquals("49个", ((TextView) detail.findViewById(R.id.tv_remaining)).getText().toString()); // 50 places, 1 car
        assertEquals("收费", ((TextView) detail.findViewById(R.id.tv_charge)).getText().toString());
    }

    /** The branch's route screen offers the in-app navigation in its guide sheet when no map app is installed. */
    @Test
    public void guidesToTheBranchInTheAppWithoutAMapApp() throws Exception {
        Backend.get().reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchDetalsNewActivity.class).putExtra("brandId", 102);
        BranchDetalsNewActivity detail = Robolectric.buildActivity(BranchDetalsNewActivity.class, intent).setup().get();
        // Waits for the branch data before the navigation row is tapped.
        settle();
        tap(detail.findViewById(R.id.rl_navi));
        // next picks up the route screen that the tap started, and its guide button then shows the
        // chooser sheet.
        tap(next(RoutePoiActivity.class).findViewById(R.id.btn_to_guide));
        // Entry 0 of the sheet leads to the in-app navigation.
        Testing.pickInSheet(0);
        // Read from the application's queue of started activities, not from the route screen's
        // own.
        assertEquals(GPSNavActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
