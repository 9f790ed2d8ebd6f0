/* Host stand-in for AMap 3D map marker ScaleAnimation (native GL renderer not available here): nothing is animated here. */
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
