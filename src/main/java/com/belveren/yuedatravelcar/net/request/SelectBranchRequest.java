/*
 * Carries the user, token and city id, with a point given as longitude and latitude strings.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * The city's long-rent branches near a point.
 */
public class SelectBranchRequest {
    private String userId;
    private String token;
    private String cityId;
    private String longitude;
    private String latitude;

    /**
     * Longitude comes before latitude in this constructor.
     */
    public SelectBranchRequest(String userId, String token, String cityId, String longitude, String latitude) {
        this.userId = userId;
        this.token = token;
        this.cityId = cityId;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
