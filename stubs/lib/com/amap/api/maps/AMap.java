/* Host stand-in for AMap 3D map AMap (native GL renderer not available here): keeps markers, overlays, camera and listeners in memory and calls the listeners as the map would. */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn and no touch reaches it, so marker taps come only through tapMarker, whereas
 * AMap raises them from touches on its rendered map.
 */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.904989, 116.405285), 10f, 0f, 0f);
    private int markerCount;
    private Marker infoWindowMarker;
    private View infoWindow;
    private boolean myLocationActive;
    private LocationSource locationSource;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;

    AMap(MapView view) {
        this.view = view;
    }

    void loaded() {
        handler.post(() -> {
            if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options, "Marker" + (++markerCount));
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        overlays.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        overlays.add(polyline);
        return polyline;
    }

    /** Markers on the map that are visible, in the order added. */
    public List<Marker> getMapScreenMarkers() {
        // Unlike AMap, which returns only the markers inside the current screen, this ignores the
        // camera entirely.
        List<Marker> visible = new ArrayList<>();
        for (Marker marker : markers) {
            if (marker.isVisible()) visible.add(marker);
        }
        return visible;
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        overlays.clear();
    }

    public void clear(boolean isKeepMyLocationOverlay) {
        // The flag is ignored; AMap keeps its my-location overlay when it is true.
        clear();
    }

    /** Called by Marker, Circle and Polyline when they are removed. */
    public void removeOverlay(Object overlay) {
        if (overlay == infoWindowMarker) hideInfoWindow(infoWindowMarker);
        markers.remove(overlay);
        overlays.remove(overlay);
    }

    /** Called by Marker: the adapter's view goes on the map view, one window at a time. */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker) || infoWindowAdapter == null) return;
        hideInfoWindow(infoWindowMarker);
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        if (window == null) return;
        infoWindowMarker = marker;
        infoWindow = window;
        // Centred on the view rather than anchored above the marker as in AMap.
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Called by Marker. */
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) return;
        view.removeView(infoWindow);
        infoWindowMarker = null;
        infoWindow = null;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        final CameraPosition position = camera;
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once with no animation, unlike AMap.
        moveCamera(update);
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null || enabled == myLocationActive) return;
        myLocationActive = enabled;
        if (enabled) {
            // Locations fed to this listener are dropped, so no my-location marker appears, unlike
            // AMap.
            locationSource.activate(location -> { });
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationType(int type) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The listener is not kept, so map clicks never fire, unlike AMap.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    /** Stand-in only: what a tap on a marker does. Unless the listener consumes it, the map centres on the marker and shows its info window. */
    public void tapMarker(Marker marker) {
        if (!markers.contains(marker) || !marker.isVisible() || !marker.isClickable()) return;
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        showInfoWindow(marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
