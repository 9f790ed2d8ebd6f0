/*
 * Robolectric test of the phone change flow against the local Backend. A user logged in as
 * 13800000001 opens the change screen from settings, asks for a code for a new number, types that
 * code and submits. The test then checks the toast, the stored mobile of user 10001 and that the
 * screen closes. The Backend is started once for the class and reset before each case, so every
 * case starts from the same seeded rows.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.EditText;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneSecondActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    @Test
    public void changesThePhoneWithTheCodeSentToTheNewNumber() throws Exception {
        Testing.logIn("13800000001");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        Testing.tap(settings.findViewById(R.id.act_setting_layout_btn_change_phone));
        // The change screen is built from the intent the settings tap started, so it gets the same
        // extras it would get in the app.
        ChangePhoneSecondActivity screen = Robolectric.buildActivity(ChangePhoneSecondActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.act_change_phone_first_text_phone_num)).setText("13900000009");
        Testing.tap(screen.findViewById(R.id.act_change_phone_first_text_btn_send_code));
        Testing.settle();
        ((EditText) screen.findViewById(R.id.edit_btn_code)).setText(Testing.smsCode("13900000009"));
        Testing.tap(screen.findViewById(R.id.btn_next));
        Testing.settle();

        assertEquals("更换成功", Testing.lastToast());
        // The row is found by userId 10001, the user the 13800000001 login stands for in this
        // test.
        assertEquals("13900000009", Backend.str(Backend.get().find("users", "userId", "10001"), "mobile"));
        assertTrue(screen.isFinishing());
    }
}
