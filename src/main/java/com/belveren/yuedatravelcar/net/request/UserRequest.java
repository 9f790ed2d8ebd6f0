/*
 * Carries the user id, an optional token and an optional city area id, depending on the
 * constructor.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * The user (and token); some calls add the city area id.
 */
public class UserRequest {
    private String userId;
    private String token;
    /**
     * Boxed, so it stays null unless a constructor sets it.
     */
    private Integer cityAreaId;

    public UserRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public UserRequest(String userId, String token, int cityAreaId) {
        this(userId, token);
        this.cityAreaId = cityAreaId;
    }

    /**
     * Sends no token; the token stays null.
     */
    public UserRequest(String userId, int cityAreaId) {
        this.userId = userId;
        this.cityAreaId = cityAreaId;
    }
}
