/* Host stand-in for AMap search DriveRouteResult (AMap web service not available here): the driving paths found. */
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult extends RouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(RouteSearch.FromAndTo fromAndTo, List<DrivePath> paths) {
        super(fromAndTo);
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
