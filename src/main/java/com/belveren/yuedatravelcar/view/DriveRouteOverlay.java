/*
 * Route overlay for an AMap map that passes the context, map, drive path, start and end points and
 * pass-by points unchanged to the library overlay it extends.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

public class DriveRouteOverlay extends com.dashen.dependencieslib.overlay.DriveRouteOverlay {
    public DriveRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint startPoint, LatLonPoint endPoint, List<LatLonPoint> passByPointList) {
        super(context, amap, path, startPoint, endPoint, passByPointList);
    }
}
