/* Host stand-in for AMap 3D map CameraUpdate (native GL renderer not available here): a change of target and/or zoom, or a fit to bounds. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    // Bounds are fitted in Web Mercator with 256 px tiles into the view less the padding.
    CameraPosition apply(CameraPosition from, int width, int height) {
        LatLng newTarget = target != null ? target : from.target;
        float newZoom = Float.isNaN(zoom) ? from.zoom : zoom;
        if (bounds != null && bounds.southwest.latitude <= bounds.northeast.latitude) {
            newTarget = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            int w = width - 2 * padding, h = height - 2 * padding;
            if (w > 0 && h > 0) {
                double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
                double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
                double zoomW = Math.log(w / 256.0 / lngFraction) / Math.log(2);
                double zoomH = Math.log(h / 256.0 / latFraction) / Math.log(2);
                newZoom = (float) Math.min(zoomW, zoomH);
            }
        }
        return new CameraPosition(newTarget, Math.max(3f, Math.min(20f, newZoom)), from.tilt, from.bearing);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }
}
