/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.location.client;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.listener.LocationListener;
import com.dashen.dependencieslib.location.model.LocationResult;

/**
 * Wraps one AMap location client in high-accuracy mode and hands each fix to the callback or
 * listener set last. Each getInstance call makes a new helper, owned by the caller until destroy.
 */
public class LocationHelper implements AMapLocationListener {
    private final AMapLocationClient client;
    private LocationCallback callback;
    private LocationListener listener;

    private LocationHelper(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public static LocationHelper getInstance(Context context) {
        return new LocationHelper(context);
    }

    public void setLocationCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public AMapLocationClient getLocationClient() {
        return client;
    }

    public void startLocation() {
        client.startLocation();
        if (callback != null) {
            callback.onLocationStart();
        }
    }

    public void start() {
        startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    public void stop() {
        stopLocation();
    }

    public void destroy() {
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            if (listener != null) {
                listener.onLocationUnavailable();
            }
            failed();
            return;
        }
        LocationResult result = new LocationResult(location);
        if (location.getErrorCode() == 0) {
            if (listener != null) {
                listener.onLocationSuccess(result);
            }
            if (callback != null) {
                callback.onLocationSuccess(result);
                callback.onLocated(result);
                callback.onLocationReceived(result);
                callback.onLocationChanged(result);
                callback.onLocationUpdate(result);
                callback.onLocationUpdated(result);
            }
        } else {
            if (listener != null) {
                listener.onLocationError(result);
            }
            if (callback != null) {
                callback.onLocationFailure(result);
                callback.onLocateError(result);
            }
            failed();
        }
    }

    private void failed() {
        if (callback != null) {
            callback.onLocationFailed();
            callback.onLocateFailed();
        }
    }
}
