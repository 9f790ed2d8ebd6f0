/*
 * Pays the postage for an invoice: the user, the postage amount, the order id and the payment
 * channel.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 支付发票邮费
 */
public class PayPostMoneyRequest {
    private String userId;
    private String token;
    private String postageAmount;
    private String orderId;
    /**
     * Kept as a string like every other value here.
     */
    private String payChannel;

    public PayPostMoneyRequest(String userId, String token, String postageAmount, String orderId, String payChannel) {
        this.userId = userId;
        this.token = token;
        this.postageAmount = postageAmount;
        this.orderId = orderId;
        this.payChannel = payChannel;
    }
}
