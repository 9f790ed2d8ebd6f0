/*
 * Carries the user id, token and order number, and optionally a published car id, set only through
 * its constructors.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * The car device of an order.
 */
public class GetCarDeviceRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String publishVehicleId;

    /**
     * Leaves publishVehicleId null; use the four-argument form to include it.
     */
    public GetCarDeviceRequest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }

    public GetCarDeviceRequest(String userId, String token, String orderNo, String publishVehicleId) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.publishVehicleId = publishVehicleId;
    }
}
