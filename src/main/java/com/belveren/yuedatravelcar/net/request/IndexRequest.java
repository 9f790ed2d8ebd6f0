package com.belveren.yuedatravelcar.net.request;

/**
 * A page of a list of the user's, optionally of one type.
 */
public class IndexRequest {
    private String userId;
    private String token;
    private int page;
    private Integer type;

    public IndexRequest(String userId, String token, int page) {
        this.userId = userId;
        this.token = token;
        this.page = page;
    }

    public IndexRequest(String userId, String token, int page, int type) {
        this(userId, token, page);
        this.type = type;
    }
}
