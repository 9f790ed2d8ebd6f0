/*
 * Checks that a user can ask to be notified of a car at a branch that has none. The test taps the
 * marker for branch 103, taps the notice button in its popup, and checks the toast and the notice
 * the Backend stores. It runs against a reset backend with a new user, 20001, created before the
 * home screen is built.
 */
package com.belveren.yuedatravelcar.view;

import static com.belveren.yuedatravelcar.Testing.lastToast;
import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoCarPreorderPopupTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aBranchWithoutCarsTakesANoticeRequest() throws Exception {
        Backend.get().reset();
        newUser("20001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        AMap map = ((TextureMapView) main.findViewById(R.id.map)).getMap();
        for (Marker m : map.getMapScreenMarkers()) {
            // Every marker with a non-null object is cast to a branch, so each such marker on this
            // map must carry a NewBranchList.
            if (m.getObject() != null && ((NewBranchListRes.NewBranchList) m.getObject()).getVehBranchId() == 103) {
                map.tapMarker(m);
            }
        }
        settle();
        // The popup opened by the tap holds the notice button tv_setNotify.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_setNotify));
        settle();
        assertEquals("设置成功", lastToast());
        // The stored notice links user 20001 to branch 103, with the id held as a string.
        assertEquals("103", Backend.str(Backend.get().find("carNotifies", "userId", "20001"), "branchId"));
    }
}
