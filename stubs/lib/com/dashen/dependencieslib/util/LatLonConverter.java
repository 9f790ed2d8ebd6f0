/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Reads AMap's last known fix and converts a search point to a map point.
 */
public class LatLonConverter {
    private final Context context;

    private LatLonConverter(Context context) {
        this.context = context;
    }

    public static LatLonConverter getInstance(Context context) {
        return new LatLonConverter(context);
    }

    /** The address of the last known fix, "" when there is none. */
    public String getPoiName() {
        AMapLocation location = getLastLocation(context);
        return location == null ? "" : location.getAddress();
    }

    /** AMap's last known fix, null while there is none. */
    public static AMapLocation getLastLocation(Context context) {
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocation location = client.getLastKnownLocation();
        client.onDestroy();
        return location;
    }

    public static AMapLocation getLastKnownLocation(Context context) {
        return getLastLocation(context);
    }

    public static AMapLocation getLocation(Context context) {
        return getLastLocation(context);
    }

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
