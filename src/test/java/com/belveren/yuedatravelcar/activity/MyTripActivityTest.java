/*
 * Checks the trips screen's discount tab. One test opens it from a push notification and takes a
 * discounted trip. The other builds the screen with the tab's extras and recreates it to check
 * that the remind text survives. In both, the DiscountVehicleFragment is found by scanning the
 * fragment manager, and its cancel remind comes from what the screen was opened with.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.fragment.DiscountVehicleFragment;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyTripActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void discountsPushOpensTheOpenDiscountedTripsAndOneIsTaken() throws Exception {
        Backend.get().reset();
        login();
        // Delivers an opened notification whose JSON extra carries JumpKey "discountsRemind" and a
        // cancelRemind text. assertTrue checks that the delivery was accepted, and settle lets the
        // app react and start MyTripActivity.
        assertTrue(JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED, "优惠车",
                "有新的优惠行程", "{\"JumpKey\":\"discountsRemind\",\"msgId\":\"5\",\"cancelRemind\":\"出发前1小时可取消\"}"));
        settle();
        MyTripActivity trips = next(MyTripActivity.class);
        // The push opens the trips screen on page 1, the discount tab.
        assertEquals(1, ((ViewPager) trips.findViewById(R.id.order_viewpager)).getCurrentItem());
        View discounts = null;
        for (Fragment tab : trips.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last DiscountVehicleFragment found in the manager.
            discounts = tab instanceof DiscountVehicleFragment ? tab.getView() : discounts;
        }
        // The remind from the push extra is the first text in the tab. It is followed by the
        // seeded trip's places, times and discount, then its two buttons.
        assertEquals("出发前1小时可取消\n杭州东站\n西湖文化广场\n2024-05-21 09:00\n5折\n2024-05-20 08:00\n导航\n抢单\n", texts(discounts));

        // Taking the trip asks for confirmation. After dialog_ok, the same button reads "取消" and
        // offers to cancel instead.
        tap(discounts.findViewById(R.id.layout_btn_robbing));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertEquals("取消", ((TextView) discounts.findViewById(R.id.layout_btn_robbing)).getText().toString());
    }

    /** The screen made again (turned, or restored after its process ended) makes the discount tab again with its remind. */
    @Test
    public void aRecreatedScreenKeepsTheDiscountTabsRemind() throws Exception {
        Backend.get().reset();
        login();
        // These are the two extras the push leads to: position 1 selects the discount tab, and
        // cancelRemind is its text.
        Intent intent = new Intent().putExtra("position", 1).putExtra("cancelRemind", "出发前1小时可取消");
        // recreate destroys the screen and builds it again from its saved state, as a rotation
        // does, before the tab is read.
        MyTripActivity trips = Robolectric.buildActivity(MyTripActivity.class, intent).setup().recreate().get();
        settle();
        View discounts = null;
        for (Fragment tab : trips.getSupportFragmentManager().getFragments()) {
            discounts = tab instanceof DiscountVehicleFragment ? tab.getView() : discounts;
        }
        assertEquals("出发前1小时可取消", ((TextView) discounts.findViewById(R.id.layout_cancel_remind)).getText().toString());
    }
}
