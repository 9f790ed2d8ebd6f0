/* Host stand-in for AMap search RouteSearch (AMap web service not available here): a route is the straight line from start to end, its length by haversine and its time from an assumed speed; answers on the main looper. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Both route calls compute on the calling thread and post only the listener call, unlike AMap,
 * which plans routes on its web service off that thread.
 */
public class RouteSearch {
    private static final float WALK_SPEED = 1.2f; // m/s
    private static final float DRIVE_SPEED = 10f; // m/s
    private static final float WALK_LIMIT = 100000; // m; farther walks answer 3003

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        List<LatLonPoint> line = Arrays.asList(fromAndTo.getFrom(), fromAndTo.getTo());
        float distance = length(fromAndTo);
        long duration = (long) (distance / WALK_SPEED);
        final WalkRouteResult result = distance > WALK_LIMIT ? null : new WalkRouteResult(fromAndTo,
                Collections.singletonList(new WalkPath(distance, duration, Collections.singletonList(new WalkStep(line, distance, duration)))));
        handler.post(() -> {
            if (listener != null) listener.onWalkRouteSearched(result, result == null ? 3003 : 1000);
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        List<LatLonPoint> line = Arrays.asList(fromAndTo.getFrom(), fromAndTo.getTo());
        float distance = length(fromAndTo);
        long duration = (long) (distance / DRIVE_SPEED);
        final DriveRouteResult result = new DriveRouteResult(fromAndTo,
                Collections.singletonList(new DrivePath(distance, duration, Collections.singletonList(new DriveStep(line, distance, duration)))));
        handler.post(() -> {
            if (listener != null) listener.onDriveRouteSearched(result, 1000);
        });
    }

    private static float length(FromAndTo fromAndTo) {
        LatLonPoint a = fromAndTo.getFrom(), b = fromAndTo.getTo();
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(b.getLatitude(), b.getLongitude()));
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The walk mode is dropped here, unlike AMap, which plans the walk by it.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * Mode, waypoints, avoid polygons and avoid road are all dropped here, unlike AMap, which
         * plans the drive around them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }
}
