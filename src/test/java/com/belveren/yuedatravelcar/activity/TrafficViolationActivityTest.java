/*
 * Checks that a traffic violation is handled from its detail screen once a proof photo is
 * attached. Setup resets the backend, logs in and grants the storage permissions. The test opens
 * the list, taps the first violation, writes a small JPEG into the cache, returns it as the
 * gallery pick result, and taps the handle button. It then checks the toast, that the detail
 * screen closes, and the stored state of both violations.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.lastToast;
import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.pickInSheet;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap.compress write a real, decodable JPEG for the proof photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrafficViolationActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Looks up a violation by its id in the backend store and returns that violation's status
     * field as a string.
     */
    private static String status(int violationId) {
        return Backend.str(Backend.get().find("violations", "violationId", String.valueOf(violationId)), "status");
    }

    @Test
    public void handlesTheUnhandledOfTwoViolationsWithAProofPhoto() throws Exception {
        TrafficViolationActivity list = Robolectric.buildActivity(TrafficViolationActivity.class).setup().get();
        settle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rvList);
        assertEquals(2, rows.getAdapter().getItemCount() - 2); // refresh header and load-more footer
        // Row 0 is the refresh header, so child 1 is the first violation.
        tap(rows.getChildAt(1));
        TrafficViolationDetailsActivity detail = next(TrafficViolationDetailsActivity.class);
        assertEquals("未处理", ((TextView) detail.findViewById(R.id.violation_status)).getText().toString());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 ARGB bitmap compressed at quality 90 gives a small JPEG that can still be
            // decoded.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(detail.findViewById(R.id.imv_process_1).isEnabled());
        assertFalse(detail.findViewById(R.id.btn_deal_with).isEnabled()); // until the first proof photo is in
        tap(detail.findViewById(R.id.imv_process_1));
        // Picks the sheet entry at index 1, which starts the activity for a result that the next
        // line reads.
        pickInSheet(1);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Returns the photo file's URI as the pick result, the way a gallery app would.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        tap(detail.findViewById(R.id.btn_deal_with));
        settle();

        assertEquals("处理成功", lastToast());
        assertTrue(detail.isFinishing());
        assertEquals("I", status(1));
        assertEquals("1", Backend.str(Backend.get().find("violations", "violationId", "1"), "pictureIds"));
        assertEquals("Y", status(2));
    }
}
