/* Host stand-in for AMap search GeocodeResult (AMap web service not available here): the app does no forward geocoding, so none is made. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
