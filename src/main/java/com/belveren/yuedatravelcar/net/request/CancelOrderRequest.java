package com.belveren.yuedatravelcar.net.request;

/**
 * Cancels an order: type "1" an order (orderNo), "2" a booking of the hourly car (appointmentNo).
 */
public class CancelOrderRequest {
    private String userId;
    private String token;
    private String type;
    private String appointmentNo;
    private String orderNo;
    private String trackId;

    public CancelOrderRequest(String userId, String token, String type, String appointmentNo, String orderNo,
                              String trackId) {
        this.userId = userId;
        this.token = token;
        this.type = type;
        this.appointmentNo = appointmentNo;
        this.orderNo = orderNo;
        this.trackId = trackId;
    }
}
