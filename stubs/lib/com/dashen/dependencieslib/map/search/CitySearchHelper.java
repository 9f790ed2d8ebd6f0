/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.map.search;

import android.app.Activity;

import com.amap.api.services.core.LatLonPoint;
import com.dashen.dependencieslib.map.callback.OnCitySearchListener;
import com.dashen.dependencieslib.map.callback.OnGeocodeListener;
import com.dashen.dependencieslib.map.geocode.GeocodeHelper;

public class CitySearchHelper {
    private static final CitySearchHelper INSTANCE = new CitySearchHelper();

    public static CitySearchHelper getInstance() {
        return INSTANCE;
    }

    /** Geocodes the city through GeocodeHelper and calls onSearched with its point. */
    public void searchCity(Activity activity, String city, final OnCitySearchListener listener) {
        GeocodeHelper.getInstance().searchCity(activity, city, new OnGeocodeListener() {
            @Override
            public void onGeocoded(LatLonPoint point) {
                listener.onSearched(point);
            }
        });
    }
}
