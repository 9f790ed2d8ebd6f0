/*
 * Carries the user, token and order number for a cost breakdown query, with an optional rent-kind
 * marker.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * What an order costs; useType "A" short rent, "B" long rent.
 */
public class MoneyDetailRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String useType;

    /**
     * Leaves useType null, so a request built this way carries no rent-kind marker.
     */
    public MoneyDetailRequest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }

    public MoneyDetailRequest(String userId, String token, String orderNo, String useType) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.useType = useType;
    }
}
