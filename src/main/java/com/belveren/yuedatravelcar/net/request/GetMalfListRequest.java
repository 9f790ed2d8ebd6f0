package com.belveren.yuedatravelcar.net.request;

/**
 * The user asking for the fault types (NEW_GET_MALFlIST).
 */
public class GetMalfListRequest {
    private String userId;
    private String token;

    public GetMalfListRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
