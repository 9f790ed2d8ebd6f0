/*
 * Carries the same recharge as RechargeDespositRequest, plus eventId for the chosen recharge
 * option.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 充值, with the chosen recharge option (BalanceBean id, "0" = none)
 */
public class RechargeDespositRequest2 {
    private String userId;
    private String token;
    private String chargeType;
    private String payType;
    private String amount;
    /**
     * The option's id, or "0" when no option was chosen.
     */
    private String eventId;
    private String source;

    /**
     * eventId sits between amount and source; the seven strings are easy to swap.
     */
    public RechargeDespositRequest2(String userId, String token, String chargeType, String payType, String amount, String eventId, String source) {
        this.userId = userId;
        this.token = token;
        this.chargeType = chargeType;
        this.payType = payType;
        this.amount = amount;
        this.eventId = eventId;
        this.source = source;
    }
}
