/*
 * Covers the place search that leads to choosing a return branch, using a simulated GPS fix that
 * carries a city name. The first test goes from a keyword to a place, then to the branch map for
 * that place. There it taps branch 102's marker and sets it as the return branch of an open order.
 * The second test checks that a keyword with no places replaces the result list with the empty
 * view.
 */
package com.belveren.yuedatravelcar.activity_new;

import static com.belveren.yuedatravelcar.Testing.drive;
import static com.belveren.yuedatravelcar.Testing.next;
import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.order;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchReturnBranchListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void setsTheReturnBranchPickedNearASearchedPlace() throws Exception {
        Backend.get().reset();
        newUser("20001");
        String orderNo = order("20001", 5001);
        drive("20001", orderNo, false);
        // A GPS fix with a city name in its extras is pushed to the LocationManager before the
        // search screen is built.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2800);
        fix.setLongitude(120.1645);
        fix.setTime(System.currentTimeMillis());
        // setExtras is given a fresh Bundle first, because getExtras() on a new Location returns
        // null.
        fix.setExtras(new Bundle());
        fix.getExtras().putString("city", "杭州市");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // the trip screen's return-branch search: a place in the city found by its name
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBranchListActivity.class)
                .putExtra("fromType", 1).putExtra("vehId", 1001).putExtra("orderNo", orderNo);
        // The extras carry the order and vehicle forward, so the branch chosen later is set on
        // this order.
        SearchBranchListActivity places = Robolectric.buildActivity(SearchBranchListActivity.class, intent).setup().get();
        settle();
        ((EditText) places.findViewById(R.id.et_search)).setText("东站");
        settle();
        tap(((ListView) places.findViewById(R.id.listview_search_result)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration())); // a list's click comes after its press
        SearchReturnBranchListActivity search = next(SearchReturnBranchListActivity.class);
        // The picked place's title reaches the branch map as an intent extra.
        assertEquals("杭州东站", search.getIntent().getStringExtra("picked_brand_search_title"));
        AMap map = ((TextureMapView) search.findViewById(R.id.map)).getMap();
        for (Marker m : map.getMapScreenMarkers()) {
            // Only branch 102's marker is tapped, and markers with a null object are skipped.
            if (m.getObject() != null && ((NewBranchListRes.NewBranchList) m.getObject()).getVehBranchId() == 102) {
                map.tapMarker(m);
            }
        }
        settle();
        // The marker tap opens a popup, and its tv_setReturnPlace sets the return branch.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_setReturnPlace));
        settle();
        // returnBranchId is stored on the order as the string "102".
        assertEquals("102", Backend.str(Backend.get().find("orders", "orderNo", orderNo), "returnBranchId"));
        // The branch map finishes once the return place is set.
        assertTrue(search.isFinishing());
    }

    @Test
    public void aSearchWithNoPlacesHidesTheEarlierResults() throws Exception {
        Backend.get().reset();
        newUser("20001");
        // The same fix is simulated again, because this test builds its own location.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2800);
        fix.setLongitude(120.1645);
        fix.setTime(System.currentTimeMillis());
        fix.setExtras(new Bundle());
        fix.getExtras().putString("city", "杭州市");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Built without extras, so this is a plain place search with no order attached.
        SearchBranchListActivity places = Robolectric.setupActivity(SearchBranchListActivity.class);
        settle();
        EditText keyword = (EditText) places.findViewById(R.id.et_search);
        keyword.setText("东站");
        settle();
        ListView results = (ListView) places.findViewById(R.id.listview_search_result);
        // The first keyword's results make the list visible, so the later GONE check shows an
        // actual change.
        assertEquals(View.VISIBLE, results.getVisibility());
        keyword.setText("无此地点");
        settle();
        assertEquals(View.VISIBLE, places.findViewById(R.id.empty_view).getVisibility());
        // The empty view is shown and the list is hidden, rather than both staying visible.
        assertEquals(View.GONE, results.getVisibility());
    }
}
