/* Host stand-in for AMap 3D map Circle (native GL renderer not available here): a circle kept on its AMap until removed. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Circle {
    private final AMap map;

    public Circle(AMap map, CircleOptions options) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
