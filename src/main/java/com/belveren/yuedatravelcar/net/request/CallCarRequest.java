/*
 * Holds the eleven values of a car-call request in private fields that only the constructor sets,
 * with no getter or setter.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Calls a car: phone, start and end, time (yyyy-MM-dd HH:mm:ss), car type, points.
 */
public class CallCarRequest {
    private String custPhone;
    private String startArea;
    private String endArea;
    private String bookTime;
    private String userId;
    private String companyVehicleTypeId;
    /**
     * Each point keeps latitude and longitude as separate strings, unlike GetCallCarPriceRequest,
     * which packs a point into one "longitude,latitude" string.
     */
    private String startLat;
    private String startLng;
    private String endLat;
    private String endLng;
    private String appType;

    /**
     * Eleven positional String parameters, latitude before longitude for each point; swapped
     * arguments still compile, so match this order exactly.
     */
    public CallCarRequest(String custPhone, String startArea, String endArea, String bookTime, String userId, String companyVehicleTypeId, String startLat, String startLng, String endLat, String endLng, String appType) {
        this.custPhone = custPhone;
        this.startArea = startArea;
        this.endArea = endArea;
        this.bookTime = bookTime;
        this.userId = userId;
        this.companyVehicleTypeId = companyVehicleTypeId;
        this.startLat = startLat;
        this.startLng = startLng;
        this.endLat = endLat;
        this.endLng = endLng;
        this.appType = appType;
    }
}
