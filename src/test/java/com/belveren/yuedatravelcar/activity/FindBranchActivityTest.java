/*
 * Checks the return branch picker reached from order submission. The user logs in by the old flow
 * and scans a car's QR code, which leads to the order submit screen. From there the return row
 * opens the branch list. The first row's name, distance and address are checked, then a tap on the
 * second row and the branch id and name it puts in the result intent. No reset runs before this
 * case, so it depends on the data in the Backend when it runs.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.tapRow;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindBranchActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void returnBranchesShowAddressAndDistanceAndAPickGoesBack() throws Exception {
        Testing.oldFlowLogin();
        // The QR content is built by ScanActivityTest's helper from these arguments and scanned
        // the same way as in that test.
        ScanActivityTest.scan(ScanActivityTest.qr(1001, 5001, null));
        tap(next(OrderSubmitActivity.class).findViewById(R.id.ll_order_return));
        FindBranchActivity find = next(FindBranchActivity.class);
        ListView list = (ListView) find.findViewById(R.id.lv_find_branch);
        // texts joins each text of the row followed by a newline, here name, distance and address
        // in that order.
        assertEquals("西湖文化广场网点\n0.1千米\n杭州市下城区中山北路西湖文化广场地下停车场\n", texts(list.getChildAt(0)));
        assertEquals(3, list.getCount());

        tapRow(list, 1);
        // The picked branch's id comes back as the string "102", and its name under
        // AppConstants.findBranchKey.
        assertEquals("102", shadowOf(find).getResultIntent().getStringExtra("branchId"));
        assertEquals("杭州东站网点", shadowOf(find).getResultIntent().getStringExtra(AppConstants.findBranchKey));
    }
}
