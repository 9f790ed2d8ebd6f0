/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.map.callback;

import com.amap.api.services.core.LatLonPoint;

/** Callers override the one their helper method calls. */
public abstract class OnGeocodeListener {

    public void onGeocoded(LatLonPoint point) {
    }

    public void onGeocodeResult(LatLonPoint point) {
    }

    public void onLocationFound(LatLonPoint point) {
    }
}
