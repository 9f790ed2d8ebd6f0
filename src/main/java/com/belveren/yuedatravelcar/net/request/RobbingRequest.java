/*
 * Carries the user, token, trip id and a status int for taking or dropping a discounted trip.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Take (or drop) a discounted trip.
 */
public class RobbingRequest {
    private String userId;
    private String token;
    private int robSingleId;
    /**
     * The status int chooses between taking and dropping.
     */
    private int status;

    public RobbingRequest(String userId, String token, int robSingleId, int status) {
        this.userId = userId;
        this.token = token;
        this.robSingleId = robSingleId;
        this.status = status;
    }
}
