package com.belveren.yuedatravelcar.net.request;

/**
 * A page of the user's credit records (GET_CREDIT_LIST_URL).
 */
public class CreditRequest {
    private String userId;
    private String token;
    private int pageIndex;

    public CreditRequest(String userId, String token, int pageIndex) {
        this.userId = userId;
        this.token = token;
        this.pageIndex = pageIndex;
    }
}
