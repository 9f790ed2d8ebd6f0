/*
 * Carries a long-rent car pick: branch, published car and model ids, days, pick-up time and
 * vehicle class.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * The car picked for a long-rent booking.
 */
public class SaveCarInfoRequest {
    private String userId;
    private String token;
    private String branchCode;
    /**
     * Both the published car id and the model id are sent; either may matter depending on the
     * pick.
     */
    private String vehiclePublishId;
    private String companyVehicleTypeId;
    /**
     * An int count of days, unlike the string values around it.
     */
    private int rentDays;
    private String pickupTime;
    private String vehicleClass;

    public SaveCarInfoRequest(String userId, String token, String branchCode, String vehiclePublishId, String companyVehicleTypeId, int rentDays, String pickupTime, String vehicleClass) {
        this.userId = userId;
        this.token = token;
        this.branchCode = branchCode;
        this.vehiclePublishId = vehiclePublishId;
        this.companyVehicleTypeId = companyVehicleTypeId;
        this.rentDays = rentDays;
        this.pickupTime = pickupTime;
        this.vehicleClass = vehicleClass;
    }
}
