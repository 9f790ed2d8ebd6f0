/*
 * Carries one page of the transaction records, filtered by deal type.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 交易记录: dealType "0" 全部 / "1" 订单 / "2" 余额 / "3" 押金
 */
public class RechargeDetailsRequest {
    private String userId;
    private String token;
    /**
     * The page number travels as a string, not an int.
     */
    private String page;
    private String dealType;

    public RechargeDetailsRequest(String userId, String token, String page, String dealType) {
        this.userId = userId;
        this.token = token;
        this.page = page;
        this.dealType = dealType;
    }
}
