/*
 * Carries an order payment in two shapes. Each constructor fills a different subset of the fields,
 * and the fields the other shape uses stay null.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Paying an order by WeChat ("1") or Alipay ("2"), or (short form) pricing it with a coupon.
 */
public class PayRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String publishEventId;
    private String useType;
    private String castType;
    private String payType;
    private String price;
    private String violationId;
    private String eventId;
    private String isScore;

    /**
     * Sets only user, token, order, publishEventId and useType; castType, payType, price,
     * violationId, eventId and isScore stay null.
     */
    public PayRequest(String userId, String token, String orderNo, String publishEventId, String useType) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.publishEventId = publishEventId;
        this.useType = useType;
    }

    /**
     * Leaves useType null. castType, payType and price come before orderNo here, unlike the field
     * order, and all ten are strings, so a misplaced argument still compiles.
     */
    public PayRequest(String userId, String token, String castType, String payType, String price, String orderNo,
                      String violationId, String eventId, String isScore, String publishEventId) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.payType = payType;
        this.price = price;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.eventId = eventId;
        this.isScore = isScore;
        this.publishEventId = publishEventId;
    }
}
