/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

/** A driving route; the pass-by points, when given, are nodes too. */
public class DriveRouteOverlay extends RouteOverlay {

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> passByPoints) {
        super(aMap, start, end);
        for (DriveStep step : path.getSteps()) {
            addStep(step.getPolyline());
        }
        if (passByPoints != null) {
            for (LatLonPoint point : passByPoints) {
                nodePoints.add(toLatLng(point));
            }
        }
    }

    /** The route search gives no traffic data, so the line has no traffic colours to show. */
    public void setTrafficVisible(boolean visible) {
    }
}
