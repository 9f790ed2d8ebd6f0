/* Host stand-in for AMap location AMapLocationClient (device location not available here): reads the newest last-known fix of Android's LocationManager and reports it on the main looper every 2 s while started. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike AMap's own client, which runs its own positioning, this one never asks for a new fix. It
 * only repeats the stored last-known one, so the same location can arrive again and again while
 * started.
 */
public class AMapLocationClient {
    private static final long INTERVAL = 2000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location;
            try {
                Location fix = lastFix();
                location = fix != null ? new AMapLocation(fix)
                        : new AMapLocation(13, "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用");
            } catch (SecurityException e) {
                location = new AMapLocation(12, "缺少定位权限");
            }
            if (listener != null) listener.onLocationChanged(location);
            if (started) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        try {
            Location fix = lastFix();
            return fix == null ? null : new AMapLocation(fix);
        } catch (SecurityException e) {
            return null;
        }
    }

    private Location lastFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            boolean used = option.mode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                    || option.mode == (provider.equals(LocationManager.GPS_PROVIDER)
                    ? AMapLocationClientOption.AMapLocationMode.Device_Sensors : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            Location fix = used ? manager.getLastKnownLocation(provider) : null;
            if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
        }
        return best;
    }
}
