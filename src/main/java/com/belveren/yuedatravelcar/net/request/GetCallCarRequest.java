package com.belveren.yuedatravelcar.net.request;

/**
 * Car types that can be called in a city.
 */
public class GetCallCarRequest {
    private String userId;
    private String token;
    private String city;

    public GetCallCarRequest(String userId, String token, String city) {
        this.userId = userId;
        this.token = token;
        this.city = city;
    }
}
