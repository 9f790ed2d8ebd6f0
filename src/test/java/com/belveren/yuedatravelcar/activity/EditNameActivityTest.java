/*
 * Edits the nickname on the name screen for the user logged in as 13800000001 and checks that the
 * new name reaches the users row, the result intent and the finishing state.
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
public class EditNameActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    @Test
    public void savesTheNewNickname() throws Exception {
        Testing.logIn("13800000001");
        // The old nickname is passed in under nickName, as the caller would.
        EditNameActivity screen = Robolectric.buildActivity(EditNameActivity.class,
                new android.content.Intent().putExtra("nickName", "小悦")).setup().get();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("阿悦");
        Testing.tap(screen.findViewById(R.id.tv_save));
        Testing.settle();

        // The name is saved under the users row's nick_name field of user 10001, the row the login
        // above stands for.
        assertEquals("阿悦", Backend.str(Backend.get().find("users", "userId", "10001"), "nick_name"));
        // The same name goes back to the caller in the result intent under nickName, under the
        // same key the screen was opened with.
        assertEquals("阿悦", shadowOf(screen).getResultIntent().getStringExtra("nickName"));
        assertTrue(screen.isFinishing());
    }
}
