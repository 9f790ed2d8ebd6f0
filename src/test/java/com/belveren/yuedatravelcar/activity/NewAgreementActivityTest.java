/*
 * Follows the rental-agreement link on the login screen to NewAgreementActivity and checks the
 * text it shows once settled, starting from a reset backend.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewAgreementActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    @Test
    public void readsTheRentalAgreementFromTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Testing.tap(login.findViewById(R.id.rent_deal));
        // Robolectric records the started intent but does not launch it, so the agreement screen
        // is built from that same intent.
        NewAgreementActivity screen = Robolectric.buildActivity(NewAgreementActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Testing.settle();

        // trim drops the whitespace around the shown text so only its content is compared.
        assertEquals("租车协议\n\n租车期间请遵守交通法规，按时还车。",
                ((TextView) screen.findViewById(R.id.tv_content)).getText().toString().trim());
    }
}
