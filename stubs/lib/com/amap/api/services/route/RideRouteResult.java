/* Host stand-in for AMap search RideRouteResult (AMap web service not available here): the app plans no riding routes, so none is made. */
package com.amap.api.services.route;

public class RideRouteResult {
}
