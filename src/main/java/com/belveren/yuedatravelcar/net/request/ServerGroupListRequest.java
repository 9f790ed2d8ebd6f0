/*
 * Carries the user, token and page index for a service group list.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * A page of the service groups (GET_USER_CONTACT).
 */
public class ServerGroupListRequest {
    private String userId;
    private String token;
    /**
     * An int index, unlike PageRequest, which sends its page as a string.
     */
    private int pageIndex;

    public ServerGroupListRequest(String userId, String token, int pageIndex) {
        this.userId = userId;
        this.token = token;
        this.pageIndex = pageIndex;
    }
}
