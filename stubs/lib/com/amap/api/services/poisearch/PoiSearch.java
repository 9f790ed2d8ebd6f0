/* Host stand-in for AMap search PoiSearch (AMap web service not available here): searches the app asset amap_poi.json by keyword, city and bound; answers on the main looper. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Every search rereads and parses amap_poi.json, and searchPOIAsyn searches on the calling thread
 * and posts only the listener call, unlike AMap, which queries its web service off that thread.
 */
public class PoiSearch {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }

    /** A place matches when its name or address holds the keyword and its city and the query city contain one another; within a bound, nearest first. */
    public PoiResult searchPOI() {
        ArrayList<PoiItem> matches = new ArrayList<>();
        for (PoiItem item : load(context)) {
            String city = item.getCityName();
            boolean keyword = query.keyword.isEmpty() || item.getTitle().contains(query.keyword) || item.getSnippet().contains(query.keyword);
            boolean inCity = query.city.isEmpty() || city.contains(query.city) || query.city.contains(city);
            if (bound != null) {
                LatLonPoint p = item.getLatLonPoint(), c = bound.center;
                item.setDistance((int) AMapUtils.calculateLineDistance(new LatLng(c.getLatitude(), c.getLongitude()), new LatLng(p.getLatitude(), p.getLongitude())));
                if (item.getDistance() > bound.radius) continue;
            }
            if (keyword && inCity) matches.add(item);
        }
        if (bound != null) matches.sort(Comparator.comparingInt(PoiItem::getDistance));
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        return new PoiResult(new ArrayList<>(matches.subList(Math.min(from, matches.size()), Math.min(from + query.pageSize, matches.size()))), query);
    }

    private static ArrayList<PoiItem> load(Context context) {
        try (InputStream in = context.getAssets().open("amap_poi.json")) {
            JSONArray places = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            ArrayList<PoiItem> items = new ArrayList<>();
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                PoiItem item = new PoiItem(String.valueOf(i + 1), new LatLonPoint(place.getDouble("lat"), place.getDouble("lng")),
                        place.getString("name"), place.optString("address"));
                item.setCityName(place.optString("city"));
                item.setAdName(place.optString("district"));
                items.add(item);
            }
            return items;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("asset amap_poi.json", e);
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String queryString;
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        /**
         * The category argument is dropped here, unlike AMap, which narrows the search to that POI
         * type.
         */
        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.keyword = query == null ? "" : query.trim();
            this.city = city == null ? "" : city.trim();
        }

        public String getQueryString() {
            return queryString;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }
}
