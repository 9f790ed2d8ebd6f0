/*
 * Delivers push notifications through JPushInterface.deliver and checks what the app does with
 * them. The tests cover which screen a tapped push opens over MainActivity and with what extras,
 * and that a push without extras starts nothing. They also check that the home screen's local
 * broadcast receiver is registered only once, and that a push of an unknown type is still marked
 * read on the EventBus. setUp resets the backend and logs in before each test, and open holds the
 * deliver-and-check steps shared by the pushes that open screens.
 */
package com.belveren.yuedatravelcar.jpush;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.activity.MyCreditActivity;
import com.belveren.yuedatravelcar.activity.TrafficViolationActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.result.MessageEvent;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /**
     * The application the pushes are delivered to and the started screens are read from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.get().reset();
        login();
    }

    /** The user taps a notification the push server sent; returns the Intent of the screen opened over MainActivity. */
    private Intent open(String extras, Class<?> screenClass) throws Exception {
        // The push must be accepted; settle lets the work it triggers finish before the started
        // screens are read.
        assertTrue(JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "通知", "内容", extras));
        settle();
        Intent screen = shadowOf(app).getNextStartedActivity(); // the last started comes first
        assertEquals(screenClass.getName(), screen.getComponent().getClassName());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // one home screen however many pushes are opened: it starts single-task, and onNewIntent takes the next push
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
        return screen;
    }

    @Test
    public void violationAndCreditPushesOpenTheirScreens() throws Exception {
        // JumpKey picks the screen; msgId is the id that comes back as read in the unknown-type
        // test below.
        Intent violations = open("{\"JumpKey\":\"violationList\",\"msgId\":\"3\"}", TrafficViolationActivity.class);
        // Builds the screen from the Intent the push started it with.
        TrafficViolationActivity list = Robolectric.buildActivity(TrafficViolationActivity.class, violations).setup().get();
        settle();
        // The adapter holds four items here.
        assertEquals(2 + 2, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());

        Intent credit = open("{\"JumpKey\":\"creditOperation\",\"msgId\":\"4\",\"creditScore\":80}", MyCreditActivity.class);
        // creditScore from the push extras reaches the screen as the int extra mCreditNum.
        assertEquals(80, credit.getIntExtra("mCreditNum", 0));
        MyCreditActivity record = Robolectric.buildActivity(MyCreditActivity.class, credit).setup().get();
        settle();
        assertEquals(2 + 2, ((RecyclerView) record.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }

    @Test
    public void aNotificationWithoutExtrasIsReceivedWithoutACrash() throws Exception {
        // A push that is only received, with null extras, must still be accepted.
        assertTrue(JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "通知", "内容", null));
        settle();
        // Nothing is started for a push that was received but not opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** MyReceiver hands a custom message on through LocalBroadcastManager: the home screen's receiver is there, once, though the screen came back. */
    @Test
    @SuppressWarnings("unchecked")
    public void customMessagesReachTheHomeScreensReceiverOnce() throws Exception {
        // Pauses and resumes the screen once, so a receiver registered again on resume would show
        // up as a second entry.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
        settle();
        // LocalBroadcastManager keeps its registrations in the private map mActions, keyed by
        // action. It has no public way to list them, so reflection reads the map.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> receivers = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(app)))
                .get("com.belveren.yuedatravelcar.MESSAGE_RECEIVED_ACTION");
        // Exactly one receiver is registered for the message action, and its record names
        // MainActivity.MessageReceiver. The record's text is used as the failure message.
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0).toString(), receivers.get(0).toString().contains(MainActivity.MessageReceiver.class.getName()));
    }

    public static class ReadEvents {
        /**
         * The payloads of read events, in arrival order.
         */
        final List<Object> msgIds = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            // Keeps only events tagged JPUSH_MSG_READ; any other event on the default bus is
            // ignored.
            if ("JPUSH_MSG_READ".equals(event.getTag())) {
                msgIds.add(event.getT());
            }
        }
    }

    @Test
    public void aPushOfAnUnknownTypeOpensNothingButIsMarkedRead() throws Exception {
        ReadEvents read = new ReadEvents();
        // The default bus outlives the test, so the finally block below always unregisters this
        // subscriber.
        EventBus.getDefault().register(read);
        try {
            assertTrue(JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "通知", "内容",
                    "{\"JumpKey\":\"lottery\",\"msgId\":\"9\"}"));
            settle();
            assertNull(shadowOf(app).getNextStartedActivity());
            // The push's msgId 9 comes back as the only read event.
            assertEquals("[9]", read.msgIds.toString());
        } finally {
            EventBus.getDefault().unregister(read);
        }
    }
}
