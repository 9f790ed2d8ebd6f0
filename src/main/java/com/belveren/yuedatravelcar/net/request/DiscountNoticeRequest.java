/*
 * Carries the user id, token and the recharge amount as text, set once by the constructor.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 充值优惠提示
 */
public class DiscountNoticeRequest {
    private String userId;
    private String token;
    private String money;

    public DiscountNoticeRequest(String userId, String token, String money) {
        this.userId = userId;
        this.token = token;
        this.money = money;
    }
}
