/*
 * Checks the side menu on the home screen against the test Backend. A logged-in user sees the
 * drawer open with his profile, a user who is not logged in is sent to LoginActivity instead, and
 * the ID-audit label follows the stored user as it changes. openMenu builds and settles a home
 * screen, or reuses one, and then opens the menu through Testing.openMenu. The backend is reset
 * before each test, and only the tests that call login have a user.
 */
package com.belveren.yuedatravelcar.fragment;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewMenuFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
    }

    /**
     * Builds a fresh home screen and lets its loading finish before the menu is opened.
     */
    private MainActivity openMenu() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return openMenu(main);
    }

    /**
     * Takes an existing screen, so a test can open the menu again after a lifecycle cycle.
     */
    private static MainActivity openMenu(MainActivity main) throws Exception {
        Testing.openMenu(main);
        return main;
    }

    /**
     * Reads a TextView's text by id; a view of any other type fails the cast.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void opensForALoggedInUserWithHisProfile() throws Exception {
        login();
        MainActivity main = openMenu();
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // Checks the logged-in user's name, balance, coupon count and level as the backend returns
        // them.
        assertEquals("小悦", text(main, R.id.tv_name));
        assertEquals("余额100.00元", text(main, R.id.tv_money));
        assertEquals("2张优惠券", text(main, R.id.tv_coupon_num));
        assertEquals("LV2", text(main, R.id.frag_menu_text_user_level));
    }

    @Test
    public void sendsAUserWhoIsNotLoggedInToLogIn() throws Exception {
        MainActivity main = openMenu();
        // The drawer stays closed, and the next started screen is LoginActivity.
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubmittedAuditIsPendingWhenFirstReadAndApprovedLater() throws Exception {
        login();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Edits the stored user record directly. The three photo ids and is_verfied 1 set here are
        // what the screen is checked against.
        JsonObject user = Backend.get().find("users", "userId", "10001");
        for (String photo : new String[]{"identity_positive_file_id", "identity_other_file_id", "drive_license_file_id"}) {
            user.addProperty(photo, "1");
        }
        user.addProperty("is_verfied", 1); // as the audit the user submits from a screen over the home leaves him
        // Takes the home screen away and back without rebuilding it, so any change in the label
        // comes from a read made on return.
        home.pause().stop().restart().start().resume();
        settle();
        // The first read after the return shows 审核中.
        assertEquals("审核中", text(home.get(), R.id.tv_ID_certification));
        // Opening the menu reads the user again, and the label now shows 已认证.
        assertEquals("已认证", text(openMenu(home.get()), R.id.tv_ID_certification));
    }
}
