/*
 * Describes one offered car: brand, type, plate, picture, seats, gearbox, charge and mileage, the
 * company and shop behind it, the pickup branch and deposit data. Outside code can only read its
 * fields, a mix of int ids and String values that callers parse when needed.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * A car as it is offered for an order (GET_VEHDETAIL, LONG_GETRENTDETAIL); hourRentPrepay 0 = nothing paid ahead.
 */
public class VehDetail {
    private String brandName;
    /**
     * Several ids sit side by side (company, company type, branch, published vehicle, shop,
     * vehicle); each is an int and reads 0 when absent.
     */
    private int companyId;
    private String companyName;
    private int companyTypeId;
    /**
     * The deposit amount is text while its status is an int.
     */
    private String deposit;
    private int depositStatus;
    private String electric;
    private String gearBox;
    /**
     * An int flag: 0 is the no-prepay case; any other value is left to callers to interpret.
     */
    private int hourRentPrepay;
    private String mileage;
    private String picUrl;
    private int pickUpBranchId;
    private String pickupBranchName;
    private int publishVehId;
    private String seatNum;
    private int shopId;
    private String typeName;
    private int vehId;
    private String vehNo;
    private String vehicleType;

    public String getBrandName() {
        return brandName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public String getDeposit() {
        return deposit;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public String getElectric() {
        return electric;
    }

    public String getGearBox() {
        return gearBox;
    }

    public int getHourRentPrepay() {
        return hourRentPrepay;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPickUpBranchId() {
        return pickUpBranchId;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public int getPublishVehId() {
        return publishVehId;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public int getShopId() {
        return shopId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getVehId() {
        return vehId;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
