package com.belveren.yuedatravelcar.net.request;

/**
 * The wish ranking of a period ("A" total, "C" month).
 */
public class WishRankRequest {
    private String userId;
    private String token;
    private String type;

    public WishRankRequest(String userId, String token, String type) {
        this.userId = userId;
        this.token = token;
        this.type = type;
    }
}
