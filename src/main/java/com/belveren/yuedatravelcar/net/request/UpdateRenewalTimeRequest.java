/*
 * Carries the order and its new end time for a long-rent renewal.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * New end time of a long-rent renewal.
 */
public class UpdateRenewalTimeRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String renewalTime;

    public UpdateRenewalTimeRequest(String userId, String token, String orderNo, String renewalTime) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.renewalTime = renewalTime;
    }
}
