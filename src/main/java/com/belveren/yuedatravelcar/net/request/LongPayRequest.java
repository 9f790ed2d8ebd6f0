package com.belveren.yuedatravelcar.net.request;

/**
 * Paying an order by WeChat ("1") or Alipay ("2"); useType "A" short rent, "B" long rent.
 */
public class LongPayRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String eventId;
    private String payType;
    private String useType;

    public LongPayRequest(String userId, String token, String orderNo, String eventId, String payType,
                          String useType) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.eventId = eventId;
        this.payType = payType;
        this.useType = useType;
    }
}
