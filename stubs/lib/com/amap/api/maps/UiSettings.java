/* Host stand-in for AMap 3D map UiSettings (native GL renderer not available here): keeps the control and gesture switches. */
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControls = true, myLocationButton, scaleControls, rotateGestures = true, scrollGestures = true, zoomGestures = true;

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setScaleControlsEnabled(boolean enabled) { scaleControls = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public boolean isRotateGesturesEnabled() { return rotateGestures; }
    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
}
