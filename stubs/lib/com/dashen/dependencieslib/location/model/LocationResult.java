/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.location.model;

import com.amap.api.location.AMapLocation;

/**
 * One AMap fix as the callers read it. city, cityName and locationCity all hold the fix's city.
 */
public class LocationResult {
    public double latitude;
    public double longitude;
    public String city;
    public String cityName;
    public String locationCity;
    public String address;

    public LocationResult(AMapLocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        city = location.getCity();
        cityName = city;
        locationCity = city;
        address = location.getAddress();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }
}
