/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.location.callback;

import com.amap.api.services.core.LatLonPoint;

/** Callers override the one their helper method calls. */
public abstract class GeocodeCallback {

    public void onGeocodeSearched(LatLonPoint point) {
    }

    public void onGeocoded(LatLonPoint point) {
    }
}
