/*
 * Checks the hourly map on the home screen against the test Backend. It covers which branch
 * markers appear for the stored city, what a tapped marker lists, that the tapped marker stays on
 * the map, and that picking another city swaps the branches. setUp resets the backend and writes
 * the city and location preferences, so each test builds MainActivity from the same state with
 * nobody logged in. branches reads the markers back as branch ids.
 */
package com.belveren.yuedatravelcar.fragment;

import static com.belveren.yuedatravelcar.Testing.tap;
import static com.belveren.yuedatravelcar.Testing.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewMapHourFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The home screen as the launcher leaves it: the located city and fix stored, nobody logged in. */
    @Before
    public void setUp() {
        // commit writes synchronously, so the home screen built next already reads these values.
        Backend.get().reset();
        ((RentalApplication) RuntimeEnvironment.getApplication()).getPreferences().edit()
                .putString(AppConstants.cityNameKey, "杭州市").putString("map_city_name", "杭州市").putInt(AppConstants.cityAreaIdKey, 3)
                .putString("map_lat", "30.2741").putString("map_lng", "120.1551").commit();
    }

    /** The branches the map shows, by id. */
    private static List<Integer> branches(AMap map) {
        // Keeps only markers that carry a branch object, in the order the map returns them, and
        // skips any other marker.
        List<Integer> shown = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof NewBranchListRes.NewBranchList) {
                shown.add(((NewBranchListRes.NewBranchList) m.getObject()).getVehBranchId());
            }
        }
        return shown;
    }

    @Test
    public void showsTheCitysBranchesAndATapListsItsCars() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        AMap map = ((TextureMapView) main.findViewById(R.id.map)).getMap();
        // The stored city shows branches 101, 102 and 103, in this order.
        assertEquals("[101, 102, 103]", branches(map).toString());
        // Takes the first marker that carries a branch, skipping any other marker.
        Marker first = map.getMapScreenMarkers().stream().filter(m -> m.getObject() instanceof NewBranchListRes.NewBranchList)
                .findFirst().get();

        // The tap opens a popup whose list_brand list holds the branch's cars.
        map.tapMarker(first);
        settle();
        ListView cars = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_brand);
        // Two cars are listed: row 0 is checked by plate and row 1 by model name.
        assertEquals(2, cars.getAdapter().getCount());
        assertEquals("浙A·D1001", ((TextView) cars.getChildAt(0).findViewById(R.id.tv_carNo)).getText().toString());
        assertEquals("大众朗逸", ((TextView) cars.getChildAt(1).findViewById(R.id.tv_car_name)).getText().toString());
    }

    @Test
    public void aTappedBranchStaysHighlightedAfterItsWalkRouteIsShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        AMap map = ((TextureMapView) main.findViewById(R.id.map)).getMap();
        Marker first = map.getMapScreenMarkers().stream().filter(m -> m.getObject() instanceof NewBranchListRes.NewBranchList)
                .findFirst().get();

        // The tap also shows a walking route; settle lets that and any reload finish before the
        // check.
        map.tapMarker(first);
        settle();
        assertTrue(map.getMapScreenMarkers().contains(first)); // not cleared by a reload for the route's zoom
    }

    @Test
    public void anotherCityPickedShowsItsBranches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main.findViewById(R.id.tv_location));
        // Tapping the location label starts a city picker for a result. The test answers it with
        // RESULT_OK and 上海市 under picked_city.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("picked_city", "上海市"));
        settle();
        // Only branch 201 shows for the new city, so the old city's markers are gone.
        assertEquals("[201]", branches(((TextureMapView) main.findViewById(R.id.map)).getMap()).toString());
    }
}
