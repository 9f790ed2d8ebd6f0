/*
 * Checks that the identity-status screen, given the user's info as the backend's user-info answer
 * builds it, shows the verified title. It also checks that tapping the licence photo opens the
 * picture viewer on that photo.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.AccountEndpoints;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationNewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    @Test
    public void showsTheVerifiedStatusAndOpensTheLicencePhoto() throws Exception {
        Testing.logIn("13800000001");
        // The userInfo extra is the user-info endpoint's JSON for user 10001, parsed through Gson,
        // so the screen gets the same data a real call would return.
        UserInfo info = new Gson().fromJson(AccountEndpoints.userInfo(Backend.get(),
                Backend.get().find("users", "userId", "10001")).toString(), UserInfo.class);
        Bundle extras = new Bundle();
        extras.putString("turnTag", "UserInfoActivity");
        extras.putParcelable("userInfo", info);
        AuthenticationNewActivity screen = Robolectric.buildActivity(AuthenticationNewActivity.class, new Intent().putExtras(extras)).setup().get();
        assertEquals("身份已认证", ((TextView) screen.findViewById(R.id.tv_msg_title)).getText().toString());

        Testing.tap(screen.findViewById(R.id.sdv_driver_license));
        // The intent the screen starts is not run on its own here, so the viewer is built from it
        // by hand to inspect its pager.
        LookPictureActivity viewer = Robolectric.buildActivity(LookPictureActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.imageViewPager);
        // Three pictures are paged, and the licence opens at index 2, the last of them, so the
        // licence must stay third in the list the screen passes.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
