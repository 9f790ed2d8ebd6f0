/*
 * Holds userId, token, lng, lat and page as strings, with wishUserCode optional; nothing is
 * exposed through accessors.
 */
package com.belveren.yuedatravelcar.net.request;

public class AngelListRequest {
    private String userId;
    private String token;
    private String lng;
    private String lat;
    private String page;
    private String wishUserCode;

    /**
     * This constructor leaves wishUserCode null; the six-argument one sets it as well.
     */
    public AngelListRequest(String userId, String token, String lng, String lat, String page) {
        this.userId = userId;
        this.token = token;
        this.lng = lng;
        this.lat = lat;
        this.page = page;
    }

    public AngelListRequest(String userId, String token, String lng, String lat,String page,String wishUserCode) {
        this.userId = userId;
        this.token = token;
        this.lng = lng;
        this.lat = lat;
        this.page = page;
        this.wishUserCode = wishUserCode;
    }
}
