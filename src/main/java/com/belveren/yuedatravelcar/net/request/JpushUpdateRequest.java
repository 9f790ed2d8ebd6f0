package com.belveren.yuedatravelcar.net.request;

/**
 * Marks a push message read (NEW_JPUSH_MSG_READ).
 */
public class JpushUpdateRequest {
    private String userId;
    private String msgId;

    public JpushUpdateRequest(String userId, String msgId) {
        this.userId = userId;
        this.msgId = msgId;
    }
}
