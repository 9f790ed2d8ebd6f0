package com.belveren.yuedatravelcar.net.request;

/**
 * A page (from 0) of the user's orders; type "0" hourly orders, "1" long-rent orders. The old long-rent
 * list (GET_LONG_ORDER_LIST) also sends the token and a status, as the hourly order tabs send a status.
 */
public class OrderListRequest {
    private String userId;
    private String token;
    private String status;
    private String page;
    private String type;

    public OrderListRequest(String userId, String page, String type) {
        this.userId = userId;
        this.page = page;
        this.type = type;
    }

    public OrderListRequest(String userId, String token, String status, String page) {
        this.userId = userId;
        this.token = token;
        this.status = status;
        this.page = page;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
