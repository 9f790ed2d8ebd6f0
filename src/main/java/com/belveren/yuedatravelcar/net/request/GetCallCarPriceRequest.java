/*
 * Carries the two route points, the car type id and the user's credentials, all fixed at
 * construction.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Estimated price of a called car; points are "longitude,latitude".
 */
public class GetCallCarPriceRequest {
    private String destination;
    private String origin;
    private String companyVehicleTypeId;
    private String token;
    private String userId;

    /**
     * Destination comes before origin here, so the two are easy to reverse by mistake.
     */
    public GetCallCarPriceRequest(String destination, String origin, String companyVehicleTypeId, String token, String userId) {
        this.destination = destination;
        this.origin = origin;
        this.companyVehicleTypeId = companyVehicleTypeId;
        this.token = token;
        this.userId = userId;
    }
}
