/*
 * Holds userId, token, serviceOrderNo and payWishCount as strings, set once by the constructor
 * with no accessors.
 */
package com.belveren.yuedatravelcar.net.request;

public class ConfirmWishRequest {
    private String userId;
    private String token;
    private String serviceOrderNo;
    private String payWishCount;

    public ConfirmWishRequest(String userId, String token, String serviceOrderNo, String payWishCount) {
        this.userId = userId;
        this.token = token;
        this.serviceOrderNo = serviceOrderNo;
        this.payWishCount = payWishCount;
    }
}
