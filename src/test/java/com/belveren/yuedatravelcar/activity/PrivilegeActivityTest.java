/*
 * Opens the privileges screen from the main screen's side menu and checks its card gallery: the
 * number of cards, the first card's texts and that its picture gets loaded. The class runs
 * Robolectric in native graphics mode so views draw real images. The backend is started once for
 * the class, and the single test resets it and logs in itself.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.openMenu;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Gallery;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.backend.Backend;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivilegeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void theMenuShowsTheUsersValidCouponsAndTodaysOffers() throws Exception {
        // The reset and login happen inside the test because this class has no @Before method.
        Backend.get().reset();
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        openMenu(main);
        tap(main.findViewById(R.id.fragment_menu).findViewById(R.id.privilege_ll));
        PrivilegeActivity screen = next(PrivilegeActivity.class);

        Gallery cards = (Gallery) screen.findViewById(R.id.fancy_cover_flow);
        assertEquals(4, cards.getCount()); // an expired coupon and an offer that ended are left out
        // The expected string is the texts of the first card's views joined by newlines, in order:
        // title, amount, valid-period line, then the empty trailing parts.
        assertEquals("新用户代金券\n¥10\n仅在2024-01-01～2099-12-31之间可用\n\n", texts(cards.getChildAt(0)));
        // the card's picture: the coupon's own (res:///2131427379), loaded by Fresco
        Callable<Boolean> shown = () -> ((SimpleDraweeView) cards.getChildAt(0).findViewById(R.id.sdv_privilege)).getHierarchy().hasImage();
        // The image loads asynchronously, so until() keeps polling the hierarchy. The final
        // assertTrue fails the test if the image never arrived.
        Testing.until(shown);
        assertTrue(shown.call());
    }
}
