/*
 * Carries the user id, token, order number and the chosen return branch's id, all set once by the
 * constructor with no accessors.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Sets the return branch of the user's order.
 */
public class ChangeReturnRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String branchId;

    public ChangeReturnRequest(String userId, String token, String orderNo, String branchId) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.branchId = branchId;
    }
}
