package com.belveren.yuedatravelcar.net.request;

/**
 * The user, and for message lists the message type and page.
 */
public class NewMsgRequest {
    private String userId;
    private String token;
    private String type;
    private Integer page;

    public NewMsgRequest(String userId) {
        this.userId = userId;
    }

    public NewMsgRequest(String userId, String token, String type, int page) {
        this.userId = userId;
        this.token = token;
        this.type = type;
        this.page = page;
    }
}
