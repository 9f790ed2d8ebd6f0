package com.belveren.yuedatravelcar.net.request;

/**
 * A page (from "0") of one of the user's lists.
 */
public class PageRequest {
    private String userId;
    private String token;
    private String page;

    public PageRequest(String userId, String token, String page) {
        this.userId = userId;
        this.token = token;
        this.page = page;
    }
}
