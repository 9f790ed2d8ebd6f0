/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.map.geocode;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dashen.dependencieslib.location.callback.GeocodeCallback;
import com.dashen.dependencieslib.map.callback.OnGeocodeListener;

/**
 * Looks a place name (here a city) up with AMap's geocoder and hands on the first point found.
 * Nothing is called back when AMap finds nothing.
 */
public class GeocodeHelper {
    private static final GeocodeHelper INSTANCE = new GeocodeHelper();

    public static GeocodeHelper getInstance() {
        return INSTANCE;
    }

    /** Calls onGeocoded with the point. */
    public void searchCity(Context context, String name, final OnGeocodeListener listener) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
                if (code == 1000 && result != null && result.getGeocodeAddressList() != null
                        && !result.getGeocodeAddressList().isEmpty()) {
                    listener.onGeocoded(result.getGeocodeAddressList().get(0).getLatLonPoint());
                }
            }
        });
        search.getFromLocationNameAsyn(new GeocodeQuery(name, name));
    }

    /** Calls onGeocodeResult with the point. */
    public void geocode(Context context, String name, final OnGeocodeListener listener) {
        searchCity(context, name, new OnGeocodeListener() {
            @Override
            public void onGeocoded(LatLonPoint point) {
                listener.onGeocodeResult(point);
            }
        });
    }

    /** Calls onGeocoded with the point. */
    public void queryLatLon(Context context, String name, final GeocodeCallback callback) {
        searchCity(context, name, new OnGeocodeListener() {
            @Override
            public void onGeocoded(LatLonPoint point) {
                callback.onGeocoded(point);
            }
        });
    }
}
