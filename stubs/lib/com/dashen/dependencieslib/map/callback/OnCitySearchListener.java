/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.map.callback;

import com.amap.api.services.core.LatLonPoint;

public interface OnCitySearchListener {

    void onSearched(LatLonPoint point);
}
