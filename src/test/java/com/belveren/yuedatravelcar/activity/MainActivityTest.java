/*
 * Checks the privacy consent on launch. The first MainActivity shows a PrivacyNoticeDialog,
 * agreeing stores the consent, and a second launch in the same test shows no further notice. The
 * notices helper picks those dialogs out of everything shown so far, so the count grows only when
 * a new notice appears.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.view.PrivacyNoticeDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static List<Dialog> notices() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PrivacyNoticeDialog) {
                out.add(d);
            }
        }
        return out;
    }

    /** The first launch asks for consent to the privacy policy; once agreed, later launches don't ask again. */
    @Test
    public void firstLaunchShowsThePrivacyNoticeAndKeepsTheConsent() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tap(notices().get(0).findViewById(R.id.agree_btn));
        // Agreeing stores 0 under "need_agree"; the default of 1 passed to get is what an unset
        // key would return.
        assertEquals(0, SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), "need_agree", 1));

        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Shown dialogs accumulate within the test, so exactly one notice means the second launch
        // did not ask again.
        assertEquals(1, notices().size());
    }
}
