package com.belveren.yuedatravelcar.net.request;

/**
 * One order of the user; type "1" when orderNo carries the order id.
 */
public class AskForInvoiceRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String type;

    public AskForInvoiceRequest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }

    public AskForInvoiceRequest(String userId, String token, String orderNo, String type) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.type = type;
    }
}
