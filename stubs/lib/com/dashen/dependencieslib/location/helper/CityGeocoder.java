/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.location.helper;

import android.app.Activity;

import com.amap.api.services.core.LatLonPoint;
import com.dashen.dependencieslib.location.callback.GeocodeCallback;
import com.dashen.dependencieslib.map.callback.OnGeocodeListener;
import com.dashen.dependencieslib.map.geocode.GeocodeHelper;

public class CityGeocoder {
    private static final CityGeocoder INSTANCE = new CityGeocoder();

    public static CityGeocoder getInstance() {
        return INSTANCE;
    }

    /** Geocodes the city through GeocodeHelper and calls onGeocodeSearched with its point. */
    public void geocodeCity(Activity activity, String city, final GeocodeCallback callback) {
        GeocodeHelper.getInstance().searchCity(activity, city, new OnGeocodeListener() {
            @Override
            public void onGeocoded(LatLonPoint point) {
                callback.onGeocodeSearched(point);
            }
        });
    }
}
