/*
 * Tests the settings screen with the backend reset before each test. The version check shows a
 * dialog naming v2.1.0, then downloads the package behind a progress dialog until the install
 * check fails. Logging out clears the login flag, ServerApi.USER_ID and the stored user id. After
 * a login with the remember checkbox ticked, logging out also clears the saved password.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    @Test
    public void versionCheckOffersTheStandInsNewerVersionAndDownloadsIt() throws Exception {
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        // Tapping the version row sends the check, and settle() lets the answer bring up the
        // dialog.
        Testing.tap(screen.findViewById(R.id.tv_version_update));
        Testing.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("最新版本v：2.1.0", ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // Grants storage read and write permissions before confirming, so the download starts with
        // those permissions already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(dialog.findViewById(R.id.confirm_tv));
        ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The download runs in the background, so the test waits for the progress dialog to close.
        // Progress must then equal a positive max, meaning the whole package was received.
        Testing.until(() -> !download.isShowing());
        assertTrue(download.getMax() > 0);
        assertEquals(download.getMax(), download.getProgress());
        assertEquals("安装包校验失败", Testing.lastToast()); // the placeholder is not signed as the app: not installed
    }

    @Test
    public void logsOut() throws Exception {
        Testing.logIn("13800000001");
        assertTrue(RentalApplication.getInstance().isLogin());
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        Testing.tap(screen.findViewById(R.id.btn_exit));
        Testing.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));

        assertFalse(RentalApplication.getInstance().isLogin());
        assertNull(ServerApi.USER_ID);
        // The default "x" is returned only for a missing key, so this passes only if logout wrote
        // an empty string under the user id key.
        assertEquals("", SharedPreferencesUtils.get(screen, AppConstants.userIdKey, "x"));
    }

    @Test
    public void loggingOutForgetsThePasswordOfAPasswordLogin() throws Exception {
        Testing.openCodeScreen("13800000001"); // the stand-in sends the code
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText(Testing.smsCode("13800000001"));
        // The checkbox is tapped before login. The password key must then hold a non-empty value,
        // as the next assertion checks.
        tap(login.findViewById(R.id.btn_checkbox));
        tap(login.findViewById(R.id.btn_login));
        assertTrue(RentalApplication.getInstance().isLogin());
        assertFalse(((String) SharedPreferencesUtils.get(login, AppConstants.passwordKey, "")).isEmpty());

        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        tap(screen.findViewById(R.id.btn_exit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        // The default "x" again separates the two cases: after logout the password key must hold
        // an empty string, not be absent.
        assertEquals("", SharedPreferencesUtils.get(screen, AppConstants.passwordKey, "x"));
    }
}
