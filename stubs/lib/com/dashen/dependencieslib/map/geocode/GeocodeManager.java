/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.map.geocode;

import android.app.Activity;

import com.amap.api.services.core.LatLonPoint;
import com.dashen.dependencieslib.map.callback.OnGeocodeListener;

public class GeocodeManager {
    private static final GeocodeManager INSTANCE = new GeocodeManager();

    public static GeocodeManager getInstance() {
        return INSTANCE;
    }

    /** Geocodes the city through GeocodeHelper and calls onLocationFound with its point. */
    public void searchCityLocation(Activity activity, String city, final OnGeocodeListener listener) {
        GeocodeHelper.getInstance().searchCity(activity, city, new OnGeocodeListener() {
            @Override
            public void onGeocoded(LatLonPoint point) {
                listener.onLocationFound(point);
            }
        });
    }
}
