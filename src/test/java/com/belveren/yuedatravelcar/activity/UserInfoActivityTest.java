/*
 * Checks the profile screen when it is handed a user profile: its name and phone, the default
 * portrait before any avatar is set, uploading a new avatar from the gallery, and authorising the
 * credit score. The open helper logs in, turns the backend's record for the user into the JSON
 * that the profile endpoint answers with, parses that into a UserInfo, and passes it as the
 * screen's extra.
 */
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // The record goes through AccountEndpoints.userInfo, then into a string and back through
        // Gson, so the extra has the same shape as the endpoint's answer.
        UserInfo info = new Gson().fromJson(AccountEndpoints.userInfo(Backend.get(), user).toString(), UserInfo.class);
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userInfo", info)).setup().get();
    }

    @Test
    public void showsTheProfileAndUploadsANewAvatar() throws Exception {
        JsonObject user = Backend.get().find("users", "userId", "10001");
        UserInfoActivity screen = open(user);
        assertEquals("小悦", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
        // no avatar yet: the default portrait for sex "1" (res:///2131427359), loaded by Fresco
        Callable<Boolean> portrait = () -> ((SimpleDraweeView) screen.findViewById(R.id.iv_user_logo)).getHierarchy().hasImage();
        // Fresco loads images off the main thread, so the test waits with until; the call on the
        // next line then checks the result again.
        Testing.until(portrait);
        assertTrue(portrait.call());

        // The storage permissions are granted before the tap that leads to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Testing.tap(screen.findViewById(R.id.rl_edit_logo));
        Testing.pickInSheet(1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result is delivered directly, and settle lets the upload finish before the
        // backend is checked.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Testing.galleryPhoto("avatar.jpg"));
        Testing.settle();

        // The user's avatarFileId must name a file the backend holds, which shows the upload
        // reached it.
        assertTrue(Backend.get().hasFile(Backend.str(user, "avatarFileId")));
    }

    @Test
    public void authorisingZhimaShowsTheCreditScore() throws Exception {
        UserInfoActivity screen = open(Backend.get().find("users", "userId", "10001"));
        Testing.tap(screen.findViewById(R.id.layout_btn_credit_score));
        // The credit flow starts its activity asynchronously, so the test waits until one is
        // pending before taking it.
        Testing.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(712, Testing.next(CreditScoreActivity.class).getIntent().getIntExtra("creditScore", 0)); // the seed's score
        // The profile screen shows the same score as text.
        assertEquals("712", ((TextView) screen.findViewById(R.id.text_credit_score_num)).getText().toString());
    }
}
