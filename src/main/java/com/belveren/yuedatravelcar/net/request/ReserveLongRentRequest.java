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
    private int isReturnCar;
    private String returnCarBranch;
    private int startWeekDay;
    private int endWeekDay;
    private int isSendCar;
    private String sendCarBranch;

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

    /**
     * The older booking form: door return and delivery flags (1 or 0) with their addresses, and
     * the start and end week days.
     */
    public ReserveLongRentRequest(String userId, String token, int isReturnCar, String returnCarBranch,
                                  String startTime, String endTime, int startWeekDay, int endWeekDay,
                                  int isSendCar, String sendCarBranch) {
        this.userId = userId;
        this.token = token;
        this.isReturnCar = isReturnCar;
        this.returnCarBranch = returnCarBranch;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startWeekDay = startWeekDay;
        this.endWeekDay = endWeekDay;
        this.isSendCar = isSendCar;
        this.sendCarBranch = sendCarBranch;
    }
}
