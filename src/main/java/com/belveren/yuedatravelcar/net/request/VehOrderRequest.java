/*
 * Carries which page of a vehicle's orders to fetch, with the caller's token and user id; the
 * constructor sets all four fields and the class has no getters or setters.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * One page of a vehicle's orders.
 */
public class VehOrderRequest {
    private int pageIndex;
    private String token;
    private String userId;
    private int vehId;

    public VehOrderRequest(int pageIndex, String token, String userId, int vehId) {
        this.pageIndex = pageIndex;
        this.token = token;
        this.userId = userId;
        this.vehId = vehId;
    }
}
