/*
 * Checks the profile completion screen after a backend reset and a login with 13800000001. The
 * user picks a profession from the popup list and submits. The test then checks the shown label,
 * the success toast, the stored professionId and that the screen closes.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PerfectActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    @Test
    public void savesTheChosenProfession() throws Exception {
        Testing.logIn("13800000001");
        PerfectActivity screen = Robolectric.setupActivity(PerfectActivity.class);
        Testing.settle();
        Testing.tap(screen.findViewById(R.id.act_perfect_spinner1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.pop_up_window_list_stack_room_title_view);
        // Clicks list position 2 with row id 2. The assertions below show that this position is
        // saved as professionId 3 and shown as 自由职业.
        list.performItemClick(null, 2, 2);
        Testing.tap(screen.findViewById(R.id.act_perfect_user_info_layout_btn_submit));
        Testing.settle();

        assertEquals("自由职业", ((TextView) screen.findViewById(R.id.act_perfect_spinner1)).getText().toString());
        assertEquals("保存个人信息成功", Testing.lastToast());
        // information is an object nested in the user record. The default 0 is used if it holds no
        // professionId, so an unsaved choice fails the check.
        assertEquals(3, Backend.integer(Backend.object(Backend.get().find("users", "userId", "10001"), "information"), "professionId", 0));
        assertTrue(screen.isFinishing());
    }
}
