package com.belveren.yuedatravelcar.net.request;

/**
 * One page of a vehicle's past orders.
 */
public class HistoryOrderListRequest {
    private int vehicleId;
    private int page;

    public HistoryOrderListRequest(int vehicleId, int page) {
        this.vehicleId = vehicleId;
        this.page = page;
    }
}
