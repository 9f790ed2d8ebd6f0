/*
 * Carries the user and token for a status query, and once the city is known the position as
 * strings.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * The user and, once located (isCity), the position (ANGLE_STATUS_DEITAILS).
 */
public class NomalRequest {
    private String userId;
    private String token;
    /**
     * A plain boolean, so it defaults to false and is always sent.
     */
    private boolean isCity;
    private String latitude;
    private String longitude;

    public NomalRequest(String userId, String token, boolean isCity, String latitude, String longitude) {
        this.userId = userId;
        this.token = token;
        this.isCity = isCity;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
