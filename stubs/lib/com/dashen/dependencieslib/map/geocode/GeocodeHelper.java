/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.map.geocode;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dashen.dependencieslib.location.callback.GeocodeCallback;
import com.dashen.dependencieslib.map.callback.OnGeocodeListener;

/**
 * Finds a city's point with AMap's POI search: the city's own place (named as its city), its centre.
 * Nothing is called back when AMap finds none.
 */
public class GeocodeHelper {
    private static final GeocodeHelper INSTANCE = new GeocodeHelper();

    public static GeocodeHelper getInstance() {
        return INSTANCE;
    }

    /** Calls onGeocoded with the point. */
    public void searchCity(Context context, String city, final OnGeocodeListener listener) {
        PoiSearch search = new PoiSearch(context, new PoiSearch.Query(city, "", city));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                if (code != 1000 || result == null || result.getPois() == null) {
                    return;
                }
                for (PoiItem place : result.getPois()) {
                    if (place.getTitle().equals(place.getCityName())) {
                        listener.onGeocoded(place.getLatLonPoint());
                        return;
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
        search.searchPOIAsyn();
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
