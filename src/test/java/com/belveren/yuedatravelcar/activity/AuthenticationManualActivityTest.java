/*
 * Takes the manual identity check through three uploads: the front and back ID-card photos and the
 * licence photo, each taken from the gallery, then submits and checks that the backend marked the
 * user verified. For each slot the test taps it, picks from the chooser sheet and feeds the
 * started picker a photo result. It then waits until the backend holds the file with the next id
 * before it moves on, so the uploads finish one at a time and in order.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationManualActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        // Runs before each test, so users and files start from the seed, and the file ids waited
        // on below count from this reset.
        Backend.get().reset();
    }

    @Test
    public void uploadsIdCardAndLicenceForAudit() throws Exception {
        Testing.logIn("13800000005");
        final JsonObject user = Backend.get().find("users", "mobile", "13800000005");
        AuthenticationManualActivity screen = Robolectric.buildActivity(AuthenticationManualActivity.class,
                new Intent().putExtra("turnTag", "UserInfoActivity")).setup().get();
        // Storage permissions are granted after setup but before the first tap, so the picker can
        // start when a slot is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] slots = {R.id.iv_upload_idcard, R.id.iv_upload_idcard2, R.id.iv_upload_driving};
        for (int i = 0; i < slots.length; i++) {
            Testing.tap(screen.findViewById(slots[i]));
            // Picks the sheet's second entry, which starts the activity whose result is read and
            // fed back on the next two lines.
            Testing.pickInSheet(1);
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Testing.galleryPhoto("id" + i + ".jpg"));
            // A final copy of i + 1 for the lambda: the first upload is awaited as file id 1 and
            // the third as id 3, so each upload lands before the next slot is tapped.
            final long files = i + 1;
            Testing.until(() -> Backend.get().hasFile(String.valueOf(files)));
        }
        Testing.tap(screen.findViewById(R.id.btn_next));
        Testing.settle();

        assertEquals("已上传身份认证信息", Testing.lastToast());
        // The field is read under the name the backend stores it as, with 0 as the default when it
        // is absent.
        assertEquals(1, Backend.integer(user, "is_verfied", 0));
        assertTrue(Backend.get().hasFile(Backend.str(user, "drive_license_file_id")));
    }
}
