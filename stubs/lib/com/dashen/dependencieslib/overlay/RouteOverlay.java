/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.overlay;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route on the map: a start and an end marker, a marker at each node (the start of each
 * step) and the line through all points.
 */
public class RouteOverlay {
    protected final AMap aMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    protected final List<LatLng> linePoints = new ArrayList<>();
    protected final List<LatLng> nodePoints = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Marker> nodeMarkers = new ArrayList<>();
    private Polyline polyline;
    private boolean nodeIconVisible = true;

    public RouteOverlay(AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        startPoint = toLatLng(start);
        endPoint = toLatLng(end);
    }

    protected static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** Adds the points of one step: its first point is a node. */
    protected void addStep(List<LatLonPoint> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        nodePoints.add(toLatLng(points.get(0)));
        for (LatLonPoint point : points) {
            linePoints.add(toLatLng(point));
        }
    }

    public void addToMap() {
        removeFromMap();
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint)));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint)));
        for (LatLng node : nodePoints) {
            Marker marker = aMap.addMarker(new MarkerOptions().position(node));
            marker.setVisible(nodeIconVisible);
            nodeMarkers.add(marker);
        }
        List<LatLng> line = new ArrayList<>();
        line.add(startPoint);
        line.addAll(linePoints);
        line.add(endPoint);
        polyline = aMap.addPolyline(new PolylineOptions().addAll(line).color(Color.parseColor("#537EDC")).width(18));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Marker marker : nodeMarkers) {
            marker.remove();
        }
        markers.clear();
        nodeMarkers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
        showNodeIcons();
    }

    /** Shows the node markers, unless setNodeIconVisible(false) hid them. */
    public void showNodeIcons() {
        for (Marker marker : nodeMarkers) {
            marker.setVisible(nodeIconVisible);
        }
    }

    /** Moves the camera so the whole route fits, with a 50 px margin. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (LatLng point : linePoints) {
            builder.include(point);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
