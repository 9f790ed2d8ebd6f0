/*
 * Carries the user id, token, the typed reason and the long order's number for a car change, all
 * fixed at construction.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Asks for another car for a long order.
 */
public class ChangeCarRequest {
    private String userId;
    private String token;
    private String changeReason;
    private String orderNo;

    public ChangeCarRequest(String userId, String token, String changeReason, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.changeReason = changeReason;
        this.orderNo = orderNo;
    }
}
