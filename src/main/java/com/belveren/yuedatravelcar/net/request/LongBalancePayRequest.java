/*
 * Carries a wallet balance payment with the same fields as HourBalancePayRequest, except that
 * useType replaces publishEventId. This lets one form serve both short and long rent orders.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Paying an order from the wallet balance; useType "A" short rent, "B" long rent.
 */
public class LongBalancePayRequest {
    private String userId;
    private String token;
    private String castType;
    private String orderNo;
    private String violationId;
    private String amount;
    private String eventId;
    private String isScore;
    private String useType;

    /**
     * The last argument is useType, not publishEventId as in HourBalancePayRequest, though the
     * eight before it line up.
     */
    public LongBalancePayRequest(String userId, String token, String castType, String orderNo, String violationId,
                                 String amount, String eventId, String isScore, String useType) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.amount = amount;
        this.eventId = eventId;
        this.isScore = isScore;
        this.useType = useType;
    }
}
