/*
 * Carries the result of creating an order: the order number and the published vehicle id, both as
 * text, each set and read through a plain getter and setter.
 */
package com.belveren.yuedatravelcar.net.result.newres;

public class NewCreateOrderRes {
    private String orderNo;

    private String vehiclePublishId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getVehiclePublishId() {
        return vehiclePublishId;
    }

    public void setVehiclePublishId(String vehiclePublishId) {
        this.vehiclePublishId = vehiclePublishId;
    }
}
