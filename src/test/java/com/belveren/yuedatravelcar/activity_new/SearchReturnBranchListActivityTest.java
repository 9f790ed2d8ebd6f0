package com.belveren.yuedatravelcar.activity_new;

import static com.belveren.yuedatravelcar.Testing.drive;
import static com.belveren.yuedatravelcar.Testing.newUser;
import static com.belveren.yuedatravelcar.Testing.order;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;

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
        // what the place search hands on: the east railway station
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchReturnBranchListActivity.class)
                .putExtra("fromType", 1).putExtra("vehId", 1001).putExtra("orderNo", orderNo)
                .putExtra("picked_brand_search_title", "杭州东站").putExtra("picked_brand_search_latlng", new LatLonPoint(30.2906, 120.2125));
        SearchReturnBranchListActivity search = Robolectric.buildActivity(SearchReturnBranchListActivity.class, intent).setup().get();
        settle();
        AMap map = ((TextureMapView) search.findViewById(R.id.map)).getMap();
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() != null && ((NewBranchListRes.NewBranchList) m.getObject()).getVehBranchId() == 102) {
                map.tapMarker(m);
            }
        }
        settle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_setReturnPlace));
        settle();
        assertEquals("102", Backend.str(Backend.get().find("orders", "orderNo", orderNo), "returnBranchId"));
        assertTrue(search.isFinishing());
    }
}
