package com.belveren.yuedatravelcar.net.request.newreq;

/**
 * Branches near a point (NEW_GET_BRANCH_LIST): city area id, search distance in km, position,
 * type 0 hourly or 1 long rent, and the user.
 */
public class NewBranchListReq {
    private int cityId;
    private int distance;
    private double lat;
    private double lng;
    private int type;
    private String userId;

    public NewBranchListReq(int cityId, int distance, double lat, double lng, int type, String userId) {
        this.cityId = cityId;
        this.distance = distance;
        this.lat = lat;
        this.lng = lng;
        this.type = type;
        this.userId = userId;
    }
}
