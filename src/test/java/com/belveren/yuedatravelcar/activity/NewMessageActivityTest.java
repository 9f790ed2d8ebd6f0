/*
 * Checks that NewMessageActivity lists system messages when opened without extras and activity
 * messages when opened with type 1, by comparing the row titles it shows. Each test resets the
 * backend and logs in first. The titles helper walks the view tree to collect them.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.settle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewMessageActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
        login();
    }

    /** Titles of the message rows shown under v. */
    private static List<String> titles(View v, List<String> out) {
        // Adds a view with id title, then recurses into its children in order. Titles therefore
        // come out depth first, in the order the rows are laid out.
        if (v.getId() == R.id.title) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            titles(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private List<String> open(Intent intent) throws Exception {
        NewMessageActivity screen = Robolectric.buildActivity(NewMessageActivity.class, intent).setup().get();
        settle();
        // Titles are gathered under the view with id content only after settling, so the list has
        // been filled from the backend's answer.
        return titles(screen.findViewById(R.id.content), new ArrayList<>());
    }

    @Test
    public void listsSystemMessagesFromTheMessageIconAndActivitiesFromTheActivityIcon() throws Exception {
        assertEquals("[系统升级通知, 违章提醒]", open(new Intent()).toString());
        assertEquals("[五一活动]", open(new Intent().putExtra("type", 1)).toString());
    }
}
