package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.AccountEndpoints;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.google.gson.Gson;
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
public class UserInfoActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    /** The profile screen as the menu opens it, handing over the profile it loaded from NEW_GET_USER_INFO. */
    private static UserInfoActivity open(JsonObject user) throws Exception {
        Testing.logIn("13800000001");
        UserInfo info = new Gson().fromJson(AccountEndpoints.userInfo(Backend.get(), user).toString(), UserInfo.class);
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userInfo", info)).setup().get();
    }

    @Test
    public void showsTheProfileAndUploadsANewAvatar() throws Exception {
        JsonObject user = Backend.get().find("users", "userId", "10001");
        UserInfoActivity screen = open(user);
        assertEquals("小悦", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Testing.tap(screen.findViewById(R.id.rl_edit_logo));
        Testing.pickInSheet(1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Testing.galleryPhoto("avatar.jpg"));
        Testing.settle();

        assertTrue(Backend.get().hasFile(Backend.str(user, "avatarFileId")));
    }

    @Test
    public void authorisingZhimaShowsTheCreditScore() throws Exception {
        Backend.get().find("wallets", "userId", "10001").addProperty("zhimaScore", 650); // the user's score at Zhima
        UserInfoActivity screen = open(Backend.get().find("users", "userId", "10001"));
        Testing.tap(screen.findViewById(R.id.layout_btn_credit_score));
        Testing.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(650, Testing.next(CreditScoreActivity.class).getIntent().getIntExtra("creditScore", 0));
        assertEquals("650", ((TextView) screen.findViewById(R.id.text_credit_score_num)).getText().toString());
    }
}
