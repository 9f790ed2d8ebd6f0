/* Host stand-in for AMap search RegeocodeAddress (AMap web service not available here): city, district and address of the nearest place; township is not in the data, so empty. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

public class RegeocodeAddress {
    private final String city;
    private final String district;
    private final String formatAddress;

    RegeocodeAddress(PoiItem place) {
        city = place == null ? "" : place.getCityName();
        district = place == null ? "" : place.getAdName();
        formatAddress = place == null ? "" : city + district + place.getSnippet();
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return "";
    }
}
