/*
 * Carries the same rent price query as GetRentMoneyRequest, but for a car model rather than a
 * single car. Every value is a string fixed at construction.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * The rent of a car model between two times ("yyyy-MM-dd HH:mm:ss").
 */
public class GetRentMoneyRequest2 {
    private String takeTime;
    private String returnTime;
    /**
     * This model id replaces the single car id of GetRentMoneyRequest; times and rent type keep
     * the same meaning.
     */
    private String companyVehTypeId;
    private String rentType;
    private String userId;
    private String token;

    public GetRentMoneyRequest2(String takeTime, String returnTime, String companyVehTypeId, String rentType,
                                String userId, String token) {
        this.takeTime = takeTime;
        this.returnTime = returnTime;
        this.companyVehTypeId = companyVehTypeId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }
}
