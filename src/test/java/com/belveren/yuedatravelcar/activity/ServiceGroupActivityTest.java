/*
 * After a backend reset and a login, opens the service group list and checks that it has two
 * groups. The second group's name and number are checked together.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.settle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceGroupActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void listsTheServiceGroupsAndTheirNumbers() throws Exception {
        Backend.get().reset();
        login();
        ServiceGroupActivity screen = Robolectric.buildActivity(ServiceGroupActivity.class).setup().get();
        settle();
        ListView groups = (ListView) screen.findViewById(R.id.list_view_server_group);
        assertEquals(2, groups.getAdapter().getCount());
        // Asks the adapter to build row 1 directly, so the row's views are checked without the
        // ListView laying it out.
        View row = groups.getAdapter().getView(1, null, groups);
        // Name and number are joined with a space so that both can be compared in one assertion.
        assertEquals("长租客户群 987654321", ((TextView) row.findViewById(R.id.tv_group)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_num)).getText());
    }
}
