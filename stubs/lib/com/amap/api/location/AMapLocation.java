/* Host stand-in for AMap location AMapLocation (device location not available here): a fix copied from Android's Location, whose extras may carry "city" and "address"; or an error. */
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String city;
    private final String address;

    AMapLocation(Location fix) {
        super(fix);
        Bundle extras = fix.getExtras();
        errorCode = 0;
        errorInfo = "success";
        city = extras == null ? "" : extras.getString("city", "");
        address = extras == null ? "" : extras.getString("address", "");
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        city = address = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
