/*
 * Checks the WishAngleTableActivity screen against the Backend records for an angel. One test
 * reads the logged-in user's angel fields and opens the service history. The other seeds an angel
 * for a new user and toggles its service on and off with the same button. Each test resets the
 * Backend before touching it, because start() runs only once for the whole class.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WishAngleTableActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Reads the shown text of a view by id. The cast throws ClassCastException if the id does not
     * belong to a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAngelsRecordAndItsServiceHistory() throws Exception {
        Backend.get().reset();
        login();
        // setup() moves the activity through create, start and resume, so its loading has begun
        // before settle() is called.
        WishAngleTableActivity screen = Robolectric.buildActivity(WishAngleTableActivity.class).setup().get();
        settle();
        assertEquals("天使编号：A1001", text(screen, R.id.tv_angle_id));
        // Four fields are joined with single spaces and checked in one assertion, in this order:
        // service times, total reward, evaluation and the button label.
        assertEquals("12 3 4.8星 开始服务", text(screen, R.id.tv_service_times) + " " + text(screen, R.id.tv_total_reawrd)
                + " " + text(screen, R.id.tv_evaluation) + " " + text(screen, R.id.btn_start_to_end));

        tap(screen.findViewById(R.id.tv_right));
        // next() is given the class the history tap is expected to start, and the history list is
        // then read from that instance.
        ServiceHistoryActivity history = next(ServiceHistoryActivity.class);
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.rvList);
        // Index 1 is the RecyclerView's second child, so this checks the text1 label of the second
        // history row.
        assertEquals("帮忙还车", ((TextView) rows.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void startsAndEndsTheServiceWhereThePhoneIs() throws Exception {
        Backend.get().reset();
        newUser("20001");
        // The angel row is tied to the new user by userId and begins at status 0, which gives the
        // button its start label before the first tap.
        Backend.get().insert("angels", Backend.obj("userId", "20001", "wishUserCode", "A2001", "status", 0));
        // The phone-state permission is granted before the screen is built, so it is already held
        // when the taps run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WishAngleTableActivity screen = Robolectric.buildActivity(WishAngleTableActivity.class).setup().get();
        settle();
        tap(screen.findViewById(R.id.btn_start_to_end));
        settle();
        assertEquals("结束服务", text(screen, R.id.btn_start_to_end));
        // After the start tap the stored angel row must hold latitude 30.28, read back as a
        // string.
        assertEquals("30.28", Backend.str(Backend.get().find("angels", "userId", "20001"), "latitude"));
        // A second tap on the same button ends the service, and the label returns to the start
        // text.
        tap(screen.findViewById(R.id.btn_start_to_end));
        settle();
        assertEquals("开始服务", text(screen, R.id.btn_start_to_end));
    }
}
