/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.location.listener;

import com.dashen.dependencieslib.location.model.LocationResult;

public interface LocationListener {

    void onLocationSuccess(LocationResult result);

    /** A fix that came with an AMap error code. */
    void onLocationError(LocationResult result);

    /** No fix came at all. */
    void onLocationUnavailable();
}
