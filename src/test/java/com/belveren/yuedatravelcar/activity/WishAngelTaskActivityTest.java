/*
 * Checks that opening a JPush notification for a service order leads to the angel task screen for
 * that order. The test delivers a notification-opened event whose extras JSON carries the jump key
 * and the order number, and takes the activity that event started. It then builds that screen from
 * the same intent and compares all of its text, joined by newlines, with the expected layout.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belveren.yuedatravelcar.backend.Backend;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WishAngelTaskActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aServiceOrderPushOpensTheOrderTheAngelServes() throws Exception {
        Backend.get().reset();
        login();
        Application app = RuntimeEnvironment.getApplication();
        // assertTrue requires deliver to report success; the order number in the extras is the one
        // the screen must show below.
        assertTrue(JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "心愿天使", "您有新的服务订单",
                "{\"JumpKey\":\"wishAngleOrderService\",\"msgId\":\"7\",\"orderNo\":\"WS20240601001\"}"));
        settle();
        Intent intent = shadowOf(app).getNextStartedActivity(); // the last started comes first, over MainActivity
        assertEquals(WishAngelTaskActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the started intent so that it receives the order number extra.
        WishAngelTaskActivity screen = Robolectric.buildActivity(WishAngelTaskActivity.class, intent).setup().get();
        settle();

        assertEquals("天使任务\n\n服务中\n小林  已认证\n帮忙充电\n心愿 2\n服务单号 WS20240601001\n请在约定时间内到达\n",
                texts(screen.findViewById(android.R.id.content)));
    }
}
