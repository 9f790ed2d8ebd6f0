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

    /** The POI name of the last known fix, "" when there is none. */
    public String getPoiName() {
        AMapLocation location = lastKnown(context);
        return location == null ? "" : location.getPoiName();
    }

    /** The last known fix; a fix at 0,0 while there is none yet. */
    public static AMapLocation getLastLocation(Context context) {
        AMapLocation location = lastKnown(context);
        return location != null ? location : new AMapLocation("");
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

    private static AMapLocation lastKnown(Context context) {
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocation location = client.getLastKnownLocation();
        client.onDestroy();
        return location;
    }
}
