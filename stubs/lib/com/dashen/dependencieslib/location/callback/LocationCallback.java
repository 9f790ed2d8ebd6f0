/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.location.callback;

import com.dashen.dependencieslib.location.model.LocationResult;

/**
 * Callers override the names they use. A fix calls every "located" method, a fix with an error
 * code calls the error methods and then the failed ones, and no fix at all calls the failed ones.
 */
public abstract class LocationCallback {

    public void onLocationStart() {
    }

    public void onLocationSuccess(LocationResult result) {
    }

    public void onLocated(LocationResult result) {
    }

    public void onLocationReceived(LocationResult result) {
    }

    public void onLocationChanged(LocationResult result) {
    }

    public void onLocationUpdate(LocationResult result) {
    }

    public void onLocationUpdated(LocationResult result) {
    }

    public void onLocationFailure(LocationResult result) {
    }

    public void onLocateError(LocationResult result) {
    }

    public void onLocationFailed() {
    }

    public void onLocateFailed() {
    }
}
