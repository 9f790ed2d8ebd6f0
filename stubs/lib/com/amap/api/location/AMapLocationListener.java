/* Host stand-in for AMap location AMapLocationListener (device location not available here): receives each fix or error. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
