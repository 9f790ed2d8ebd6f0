/*
 * Carries a car code, order number, user id, token and an optional use type, set only through one
 * of two constructors.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Whether an order's car stands where it may be returned (also sent on first use).
 */
public class CheckInReturnAreaRequest {
    private String vehicleCode;
    private String orderNo;
    private String userId;
    private String token;
    private String useType;

    /**
     * Leaves useType null; use the five-argument form when a use type is needed.
     */
    public CheckInReturnAreaRequest(String vehicleCode, String orderNo, String userId, String token) {
        this.vehicleCode = vehicleCode;
        this.orderNo = orderNo;
        this.userId = userId;
        this.token = token;
    }

    public CheckInReturnAreaRequest(String vehicleCode, String orderNo, String userId, String token, String useType) {
        this.vehicleCode = vehicleCode;
        this.orderNo = orderNo;
        this.userId = userId;
        this.token = token;
        this.useType = useType;
    }
}
