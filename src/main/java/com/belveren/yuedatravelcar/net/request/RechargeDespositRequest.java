/*
 * Carries a balance or deposit recharge: charge type, pay channel, amount and source, with the
 * user and token.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 充值余额或押金: chargeType "1" 余额 / "2" 押金, payType "1" 微信 / "2" 支付宝
 */
public class RechargeDespositRequest {
    private String userId;
    private String token;
    private String chargeType;
    private String payType;
    private String amount;
    /**
     * A free string; no values for it are defined here, unlike chargeType and payType.
     */
    private String source;

    public RechargeDespositRequest(String userId, String token, String chargeType, String payType, String amount, String source) {
        this.userId = userId;
        this.token = token;
        this.chargeType = chargeType;
        this.payType = payType;
        this.amount = amount;
        this.source = source;
    }
}
