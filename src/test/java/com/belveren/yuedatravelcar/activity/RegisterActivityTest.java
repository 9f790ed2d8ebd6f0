/*
 * Walks through sign-up starting from the login screen's register link. A new phone number
 * requests a code, and a wrong code is refused with a toast and no navigation. With the right
 * code, the user reaches the identity screen, is logged in, and the register screen closes.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.lastToast;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.smsCode;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aNewPhoneSignsUpWithTheSmsCodeAndGoesOnToIdentity() throws Exception {
        // Resets the backend first because the test signs up 13900000077 as a new phone.
        Backend.get().reset();
        tap(Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.tv_register));
        RegisterActivity register = next(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13900000077");
        tap(register.findViewById(R.id.tv_code));
        ((EditText) register.findViewById(R.id.et_code)).setText("x" + smsCode("13900000077"));
        tap(register.findViewById(R.id.btn_register));
        assertEquals("验证码错误", lastToast());
        // The failed attempt may not start any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) register.findViewById(R.id.et_code)).setText(smsCode("13900000077"));
        tap(register.findViewById(R.id.btn_register));
        AuthenticationNewActivity identity = next(AuthenticationNewActivity.class);
        // The identity screen reached from sign-up shows 跳过 in its top-right view.
        assertEquals("跳过", ((TextView) identity.findViewById(R.id.tv_right)).getText().toString());
        assertTrue(((RentalApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
        assertTrue(register.isFinishing());
    }
}
