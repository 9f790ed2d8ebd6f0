package com.belveren.yuedatravelcar.net.request;

/**
 * Records the user's position (NEW_RECORD_USER_TRACK); lat and lng as stored, possibly "".
 */
public class TrackIdRequest {
    private String userId;
    private String token;
    private String lat;
    private String lng;

    public TrackIdRequest(String userId, String token, String lat, String lng) {
        this.userId = userId;
        this.token = token;
        this.lat = lat;
        this.lng = lng;
    }
}
