/*
 * Carries every value of a new order as a String: times, car, branches, optional pickup and
 * delivery, cover, deposit and the fee parts. One constructor sets all thirty-one fields, and
 * nothing changes them afterwards.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * A new order: times ("yyyy-MM-dd HH:mm:ss"), car, branches, the door-to-door services with their fees, the
 * no-deductible cover (bjmp), deposit, the fee lines and the level discount; flags are "1" (chosen) or "0".
 */
public class CreateOrderRequest {
    private String takeTime;
    private String returnTime;
    private String publishVehId;
    private String rentType;
    private String userId;
    private String token;
    /**
     * The total is taken as given; nothing here adds up the fee fields below, so the caller works
     * it out.
     */
    private String totalMoney;
    private String takeBranchId;
    private String returnBranchId;
    /**
     * Each service is a flag with its address and money; with the flag "0" the other two are still
     * stored as given.
     */
    private String takeCarFlag;
    private String takeCarAddress;
    private String takeCarMoney;
    private String sendCarFlag;
    private String sendCarAddress;
    private String sendCarMoney;
    /**
     * bjmpFlag and depositFlag follow the same "1"/"0" rule as the service flags and pair with
     * bjmp and deposit.
     */
    private String bjmpFlag;
    private String bjmp;
    private String depositFlag;
    private String deposit;
    private String insurance;
    private String serviceCharge;
    private String timeRentMoney;
    private String mileageMoney;
    private String companyId;
    private String shopId;
    private String companyTypeId;
    private String channel;
    /**
     * Longitude comes before latitude here, the reverse of CallCarRequest's per-point order.
     */
    private String lng;
    private String lat;
    private String trackId;
    private String levelDiscountMoney;

    /**
     * All thirty-one parameters are Strings in field order, so two swapped arguments compile
     * without notice; keep callers aligned with this list.
     */
    public CreateOrderRequest(String takeTime, String returnTime, String publishVehId, String rentType,
                              String userId, String token, String totalMoney, String takeBranchId,
                              String returnBranchId, String takeCarFlag, String takeCarAddress, String takeCarMoney,
                              String sendCarFlag, String sendCarAddress, String sendCarMoney, String bjmpFlag,
                              String bjmp, String depositFlag, String deposit, String insurance,
                              String serviceCharge, String timeRentMoney, String mileageMoney, String companyId,
                              String shopId, String companyTypeId, String channel, String lng, String lat,
                              String trackId, String levelDiscountMoney) {
        this.takeTime = takeTime;
        this.returnTime = returnTime;
        this.publishVehId = publishVehId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
        this.totalMoney = totalMoney;
        this.takeBranchId = takeBranchId;
        this.returnBranchId = returnBranchId;
        this.takeCarFlag = takeCarFlag;
        this.takeCarAddress = takeCarAddress;
        this.takeCarMoney = takeCarMoney;
        this.sendCarFlag = sendCarFlag;
        this.sendCarAddress = sendCarAddress;
        this.sendCarMoney = sendCarMoney;
        this.bjmpFlag = bjmpFlag;
        this.bjmp = bjmp;
        this.depositFlag = depositFlag;
        this.deposit = deposit;
        this.insurance = insurance;
        this.serviceCharge = serviceCharge;
        this.timeRentMoney = timeRentMoney;
        this.mileageMoney = mileageMoney;
        this.companyId = companyId;
        this.shopId = shopId;
        this.companyTypeId = companyTypeId;
        this.channel = channel;
        this.lng = lng;
        this.lat = lat;
        this.trackId = trackId;
        this.levelDiscountMoney = levelDiscountMoney;
    }
}
