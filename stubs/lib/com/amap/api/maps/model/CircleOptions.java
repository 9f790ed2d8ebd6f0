/* Host stand-in for AMap 3D map CircleOptions (native GL renderer not available here): a circle's look, which nothing draws here. */
package com.amap.api.maps.model;

public final class CircleOptions {
    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
