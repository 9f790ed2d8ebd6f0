/*
 * Carries the car and published-car ids, the rent type and credentials, set once by the
 * constructor.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * One car's details for ordering (GET_VEHDETAIL); rentType 0 hourly, 1 daily, 2 monthly.
 */
public class GetCarDetails {
    private String vehId;
    private String publishVehId;
    private String rentType;
    private String userId;
    private String token;

    /**
     * rentType is text, so pass "0", "1" or "2" rather than a number.
     */
    public GetCarDetails(String vehId, String publishVehId, String rentType, String userId, String token) {
        this.vehId = vehId;
        this.publishVehId = publishVehId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }
}
