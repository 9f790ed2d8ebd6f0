/*
 * Covers the SMS-code login flow against the in-process backend: opening the code screen for a
 * mobile number, typing the code the backend issued, and checking where the session ends up. It
 * also covers a wrong code, a blocked account, an empty phone field, and the main screen showing
 * the user's name after login. The backend starts once per class and is reset before each test, so
 * each test sees the seeded users afresh. ServerApi's fields are static and outlive a test, which
 * is why some tests blank USER_ID first.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    @Test
    public void logsInWithTheCodeTheStandInSent() throws Exception {
        LoginCodeActivity screen = Testing.openCodeScreen("13800000001");
        Testing.typeCode(screen, Testing.smsCode("13800000001"));

        // The expected token is read from the backend's row for user 10001, so the test does not
        // depend on how tokens are made. That token must then appear in three places:
        // ServerApi.TOKEN, shared preferences under tokenKey, and OkGo's common "token" header.
        String token = Backend.str(Backend.get().find("users", "userId", "10001"), "token");
        assertEquals("10001", ServerApi.USER_ID);
        assertEquals(token, ServerApi.TOKEN);
        assertEquals(token, SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, ""));
        assertEquals(token, OkGo.getInstance().getCommonHeaders().headersMap.get("token"));
        // A successful login finishes the code screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mainShowsTheUserOnceLoggedIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Testing.settle();
        Testing.logIn("13800000001");
        // The login happens while MainActivity is already open. Pausing and resuming lets its
        // resume-time work run now that the session exists, and settling lets any request it makes
        // be answered.
        main.pause().resume();
        Testing.settle();

        assertEquals("小悦", ((TextView) main.get().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        // USER_ID is static and may still hold the id from an earlier test. Blanking it means the
        // later check for "" proves this attempt set nothing.
        ServerApi.USER_ID = "";
        LoginCodeActivity screen = Testing.openCodeScreen("13800000003");
        // Adds one to the real code and wraps at 10000, so the result is always a different
        // four-digit code. For example, "1234" becomes "1235" and "9999" becomes "0000".
        String wrong = String.format("%04d", (Integer.parseInt(Testing.smsCode("13800000003")) + 1) % 10000);
        Testing.typeCode(screen, wrong);

        assertEquals("验证码错误", Testing.lastToast());
        assertEquals("", ServerApi.USER_ID);
        // A wrong code creates no user row for 13800000003.
        assertNull(Backend.get().find("users", "mobile", "13800000003"));
    }

    @Test
    public void aBlockedAccountIsToldSoAndStaysOut() throws Exception {
        ServerApi.USER_ID = "";
        LoginCodeActivity screen = Testing.openCodeScreen("13800000002");
        Testing.typeCode(screen, Testing.smsCode("13800000002"));

        // A blocked account is reported in a dialog rather than a toast, and the code screen stays
        // open with no user id set.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("抱歉，您的账号已冻结，请联系官方客服", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("", ServerApi.USER_ID);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyPhoneIsCaught() throws Exception {
        // With the phone field left empty, tapping the get-code button must only show the hint
        // toast and start no activity.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Testing.tap(login.findViewById(R.id.tv_code));

        assertEquals(login.getString(R.string.str_tishi), Testing.lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
