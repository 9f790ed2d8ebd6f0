/* Host stand-in for AMap search BusRouteResult (AMap web service not available here): the app plans no bus routes, so none is made. */
package com.amap.api.services.route;

public class BusRouteResult {
}
