/*
 * Sends the user id and redeem code, with no token field.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 兑换码兑换优惠券
 */
public class ReddeemRequest {
    private String userId;
    private String code;

    public ReddeemRequest(String userId, String code) {
        this.userId = userId;
        this.code = code;
    }
}
