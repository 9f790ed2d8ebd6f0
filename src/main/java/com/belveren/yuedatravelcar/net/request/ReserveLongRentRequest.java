package com.belveren.yuedatravelcar.net.request;

/**
 * Reserves a long rent (RESERVE_LONG_RENT_URL): branch, car model, start and end time
 * (yyyy-MM-dd HH:mm:ss) and the length in months.
 */
public class ReserveLongRentRequest {
    private String userId;
    private String token;
    private String branchId;
    private int companyTypeId;
    private String startTime;
    private String endTime;
    private int useTime;

    public ReserveLongRentRequest(String userId, String token, String branchId, int companyTypeId,
                                  String startTime, String endTime, int useTime) {
        this.userId = userId;
        this.token = token;
        this.branchId = branchId;
        this.companyTypeId = companyTypeId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.useTime = useTime;
    }
}
