/* Host stand-in for AMap search GeocodeSearch (AMap web service not available here): reverse geocodes to the nearest place of the POI data within the query's radius; answers on the main looper. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        PoiSearch search = new PoiSearch(context, new PoiSearch.Query("", "", ""));
        search.setBound(new PoiSearch.SearchBound(query.point, (int) query.radius));
        List<PoiItem> nearest = search.searchPOI().getPois();
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(nearest.isEmpty() ? null : nearest.get(0)));
        handler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, 1000);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
